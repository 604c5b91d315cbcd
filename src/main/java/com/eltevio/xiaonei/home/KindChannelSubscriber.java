/*
 * Receives a channel list from the class-kinds request and puts it into whichever channel adapter
 * the fragment built. If the result is not successful, it shows the server message as a toast.
 */
package com.eltevio.xiaonei.home;

import com.eltevio.dgc.entity.ChannelDetail;

import rx.Subscriber;

class KindChannelSubscriber extends Subscriber<ChannelDetail> {
    final RecommendChildFragment2 fragment;

    KindChannelSubscriber(RecommendChildFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(ChannelDetail channelDetail) {
        handleResult(channelDetail);
    }

    public void handleResult(ChannelDetail channelDetail) {
        if (channelDetail.isRet()) {
            // A fragment builds only one of the two adapters, so the header adapter is tried first
            // and the VIP page adapter second. When neither is set, the list is dropped.
            if (fragment.channelAdapter != null) {
                fragment.channelAdapter.setChannels(channelDetail.getList());
            } else if (fragment.vipChannelAdapter != null) {
                fragment.vipChannelAdapter.setChannels(channelDetail.getList());
            }
        } else {
            fragment.showToast(channelDetail.getMsg());
        }
    }
}
