/*
 * Handles the reply to a follow request made through the adapter, updating the adapter's shared
 * loading dialog and the follow button's text. A successful result flips the entry's is_follow
 * flag and relabels the button; a failed result or an API error shows the message on the dialog
 * instead.
 */
package com.eltevio.xiaonei.faqs;

import android.widget.TextView;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.FAQsInfo;
import com.eltevio.dgc.entity.api.ResultApi;

class FollowCallback extends ApiSubscriber {
    final FaqsInfoAdapter adapter;
    final FAQsInfo info;
    final TextView textView;

    FollowCallback(FaqsInfoAdapter adapter, FAQsInfo info, TextView textView) {
        super();
        this.adapter = adapter;
        this.info = info;
        this.textView = textView;
    }

    @Override
    public void onNext(Object o) {
        handleResult((ResultApi) o);
    }

    @Override
    protected void onError(ApiException ex) {
        adapter.loadingDialog.showError(ex.getMessage());
    }

    @Override
    public void onCompleted() {

    }

    public void handleResult(ResultApi resultApi) {
        if (resultApi.isRet()) {
            adapter.loadingDialog.dismiss();
            // Toggled rather than read from the reply, so each success inverts the previous local
            // state.
            info.is_follow = !info.is_follow;
            textView.setText(info.is_follow ? "已关注" : "关注");
        } else {
            adapter.loadingDialog.showError(resultApi.msg);
        }
    }
}
