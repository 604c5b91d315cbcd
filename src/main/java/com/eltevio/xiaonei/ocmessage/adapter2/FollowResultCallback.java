/*
 * Receives the result of the follow request started by RecommendItemBinder.followUser and reports
 * it through that binder's shared loading dialog, which followUser creates before subscribing.
 */
package com.eltevio.xiaonei.ocmessage.adapter2;

import android.widget.TextView;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.entity.event.AttentionEvent;

import org.greenrobot.eventbus.EventBus;

class FollowResultCallback extends ApiSubscriber<ResultApi> {
    final RecommendItemBinder adapter;
    final TextView statusView;

    FollowResultCallback(RecommendItemBinder adapter, TextView statusView) {
        this.adapter = adapter;
        this.statusView = statusView;
    }

    @Override
    public void onNext(ResultApi resultApi) {
        handleResult(resultApi);

    }

    @Override
    protected void onError(ApiException ex) {
        adapter.progressDialog.showError(ex.getMessage());

    }

    @Override
    public void onCompleted() {

    }

    public void handleResult(ResultApi resultApi) {
        // On success the dialog closes, the button reads "followed" and an AttentionEvent goes out
        // on the default EventBus so other subscribers can react; on a failed result the server's
        // message is shown in the dialog instead.
        if (resultApi.isRet()) {
            adapter.progressDialog.dismiss();
            statusView.setText("已关注");
            EventBus.getDefault().post(new AttentionEvent("isAttention"));
        } else {
            adapter.progressDialog.showError(resultApi.msg);
        }
    }
}
