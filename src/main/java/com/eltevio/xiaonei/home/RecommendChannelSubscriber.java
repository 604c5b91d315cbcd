/*
 * Puts the list from a ChannelDetail response into RecommendChildFragment's channel adapter and
 * logs the response, or toasts the server message when the result failed.
 */
package com.eltevio.xiaonei.home;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.ChannelDetail;
import com.waychel.tools.log.Logger;

class RecommendChannelSubscriber extends ApiSubscriber {
    final RecommendChildFragment fragment;

    RecommendChannelSubscriber(RecommendChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object o) {
        handleDetail((ChannelDetail) o);
    }

    /**
     * Errors are swallowed: the channels stay as they were and no message appears.
     */
    @Override
    protected void onError(ApiException ex) {

    }

    @Override
    public void onCompleted() {

    }

    public void handleDetail(ChannelDetail api) {
        if (api.isRet()) {
            Logger.info("RecommendChildFragment -> onNext: ------------- " + api);
            fragment.channelAdapter.setItems(api.getList());
        } else {
            fragment.showToast(api.getMsg());
        }
    }
}
