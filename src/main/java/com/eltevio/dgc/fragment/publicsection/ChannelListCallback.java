/*
 * Handles the response to a channel-list request from ChannelListFragment. It parses the JSON into
 * a PinDaoListApi and sets the kind of each channel in it. It then updates the owner's list view,
 * adapter and paging flag by reading and writing the owner's package-private fields. What it does
 * depends on whether the result succeeded and whether it was the first page.
 */
package com.eltevio.dgc.fragment.publicsection;

import com.google.gson.Gson;
import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.entity.api.PinDaoListApi;
import com.waychel.tools.http.callback.TextCallback;
import com.waychel.tools.exception.HttpError;
import com.waychel.tools.http.HttpResponse;
import com.waychel.tools.log.Logger;

import selnotia.gamecommunity.R;

class ChannelListCallback extends TextCallback<String> {
    ChannelListCallback(ChannelListFragment owner) {
        this.owner = owner;
    }

    final ChannelListFragment owner;

    @Override
    public void onSuccess(HttpResponse response) {
        Gson gson = new Gson();
        PinDaoListApi pindaoList;
        try {
            // A parse failure becomes a failed result carrying the JSON error message, so it takes
            // the error branch below.
            pindaoList = gson.fromJson((String) response.result, PinDaoListApi.class);
        } catch (Exception e) {
            pindaoList = new PinDaoListApi();
            pindaoList.setRet(false);
            pindaoList.setMsg(owner.getString(R.string.oc_json_error));
        }
        Logger.debug("-1--" + response.result);

        // Any channel whose kind differs from "huashuo_pd" keeps its old kind as its title and is
        // then given that kind; a null list skips the loop.
        for (int i = 0; pindaoList.getList() != null && i < pindaoList.getList().size(); i++) {
            if (!((Channel) pindaoList.getList().get(i)).getKind().equals("huashuo_pd")) {
                ((Channel) pindaoList.getList().get(i)).setTitle(((Channel) pindaoList.getList().get(i)).getKind());
                ((Channel) pindaoList.getList().get(i)).setKind("huashuo_pd");
            }
        }
        // Load-more is switched on after every successful HTTP response, including results flagged
        // as errors.
        owner.listView.setPullLoadEnable(true);
        if (pindaoList.isRet()) {
            if (owner.isFirstPage) {
                owner.listView.stopRefresh();
                owner.channelAdapter.replaceChannels(pindaoList.getList());
            } else {
                owner.listView.stopLoadMore();
                owner.channelAdapter.appendChannels(pindaoList.getList());
                Logger.debug("返回api.getPindaoInfo()数据：" + pindaoList.getList().toString());
            }
            if (pindaoList.isNot_have()) {
                owner.listView.showNoMoreData();
            }
        } else {
            owner.listView.stopRefresh();
            if (pindaoList.isNot_have()) {
                owner.listView.showNoMoreData();
            } else {
                owner.listView.setDataError("" + pindaoList.getMsg());
            }
        }
        // Only fromType 1 takes the end-of-data flag from the server; other modes reset it, so
        // onLoadMore keeps paging the same list.
        if (owner.fromType == 1) {
            owner.notHaveMore = pindaoList.isNot_have();
            owner.listView.setFooterText("", true);
        } else {
            owner.notHaveMore = false;
        }
    }

    @Override
    public void onFailure(HttpError error, String msg) {
        // Both refresh and load-more indicators are stopped, since this path does not check which
        // kind of load was running.
        owner.listView.stopRefresh();
        owner.listView.stopLoadMore();
        owner.showToast(msg);
    }
}
