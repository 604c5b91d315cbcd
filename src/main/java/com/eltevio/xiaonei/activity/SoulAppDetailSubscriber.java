/*
 * Receives the community info response for the detail screen. A failed result replaces the hint
 * title and content with the server message and disables the enter button; a successful one
 * changes nothing.
 */
package com.eltevio.xiaonei.activity;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.CommunityInfoApi;

/**
 * 社群下载页信息：社群不可用时提示，且不能进入
 */
class SoulAppDetailSubscriber extends ApiSubscriber<CommunityInfoApi> {
    final SoulAppDetailActivity activity;

    SoulAppDetailSubscriber(SoulAppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(CommunityInfoApi api) {
        if (!api.isRet()) {
            activity.hintTitle.setText("出现状况");
            activity.hintContent.setText(api.getMsg());
            activity.enterButton.setEnabled(false);
        }
    }

    @Override
    protected void onError(ApiException e) {
        // Errors only toast, leaving the hints and the enter button as they were.
        activity.showToast(e.getMessage());
    }

    @Override
    public void onCompleted() {
    }
}
