/*
 * Handles the text response of a posts-collection request for WaterfallFragment. The JSON is
 * parsed with Gson. If parsing fails, a toast is shown and nothing else changes. A successful
 * result replaces the adapter data when the owner's `isRefresh` flag is set, or appends to it
 * otherwise, and then stops the matching list indicator. An unsuccessful result or a transport
 * failure is shown in the list instead.
 */
package com.eltevio.dgc.fragment;

import com.google.gson.Gson;
import com.eltevio.dgc.entity.api.PostsCollectionApi;
import com.waychel.tools.http.callback.TextCallback;
import com.waychel.tools.exception.HttpError;
import com.waychel.tools.http.HttpResponse;
import com.waychel.tools.log.Logger;

class PostsCollectionCallback extends TextCallback<String> {

    final WaterfallFragment owner;

    PostsCollectionCallback(WaterfallFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(HttpResponse httpResponse) {
        Gson gson = new Gson();
        PostsCollectionApi communityDetailApi = null;
        try {
            communityDetailApi = gson.fromJson((String) httpResponse.result, PostsCollectionApi.class);
        } catch (Exception e) {
            owner.showToast("出了点小问题，数据无法解析");
            return;
        }
        // Gson returns null rather than throwing for empty input, so this gets the same toast as a
        // parse error.
        if (communityDetailApi == null) {
            owner.showToast("出了点小问题，数据无法解析");
            return;
        }
        Logger.debug(communityDetailApi.isRet() + (String) httpResponse.result);
        // Load-more is turned back on after every parsed response, whatever its outcome.
        owner.listView.setPullLoadEnable(true);
        if (communityDetailApi.isRet()) {
            // `isRefresh` is set by the owner and chooses replace versus append.
            if (owner.isRefresh) {
                owner.listView.stopRefresh();
                owner.adapter.setData(communityDetailApi.getList(), communityDetailApi.getAct_flag());
            } else {
                owner.listView.stopLoadMore();
                owner.adapter.addData(communityDetailApi.getList(), communityDetailApi.getAct_flag());
            }
        } else {
            owner.listView.stopRefresh();
            // When `ret` is false, `not_have` marks the end of the data; any other failure shows
            // the server message, and concatenation turns a null message into the text "null".
            if (communityDetailApi.isNot_have()) {
                owner.listView.showNoMoreData();
            } else {
                owner.listView.setDataError("" + communityDetailApi.getMsg());
            }
        }
    }

    @Override
    public void onFailure(HttpError error, String msg) {
        super.onFailure(error, msg);
        // Both indicators are stopped because the handler doesn't know whether a refresh or a
        // load-more was pending.
        owner.listView.stopRefresh();
        owner.listView.stopLoadMore();
        owner.listView.setPullLoadEnable(true);
        owner.listView.setDataError("" + msg);
    }
}
