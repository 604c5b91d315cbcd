/*
 * Feeds the channel list from the kind-based channel request into the fragment's channel adapter.
 * Unlike the class-kinds handler, an unsuccessful result is dropped without a toast, and errors do
 * nothing, so the adapter keeps its current channels.
 */
package com.eltevio.xiaonei.home;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.ChannelDetail;
import com.waychel.tools.log.Logger;

class RecommendChannelSubscriber2 extends ApiSubscriber<ChannelDetail> {
    final RecommendChildFragment2 fragment;

    RecommendChannelSubscriber2(RecommendChildFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onError(ApiException e) {

    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(ChannelDetail secCollectionApi) {
        handleResult(secCollectionApi);
    }

    public void handleResult(ChannelDetail channelDetail) {
        if (channelDetail.isRet()) {
            Logger.debug("RecommendChildFragment -> onNext: ------------- " + channelDetail);
            // The header adapter wins when present. The VIP page adapter is used only on the
            // alternate page, where the header views were never built.
            if (fragment.channelAdapter != null) {
                fragment.channelAdapter.setChannels(channelDetail.getList());
            } else if (fragment.vipChannelAdapter != null) {
                fragment.vipChannelAdapter.setChannels(channelDetail.getList());
            }
        }
    }
}
