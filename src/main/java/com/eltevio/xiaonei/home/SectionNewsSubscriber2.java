/*
 * Puts the followed-kind list returned for the current user into the fragment's channel adapter,
 * preferring the header adapter over the VIP page adapter. Unsuccessful results and errors leave
 * the adapter unchanged.
 */
package com.eltevio.xiaonei.home;

import com.eltevio.dgc.entity.api.SectionNewsApi;

import rx.Subscriber;

class SectionNewsSubscriber2 extends Subscriber<SectionNewsApi> {
    final RecommendChildFragment2 fragment;

    SectionNewsSubscriber2(RecommendChildFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(SectionNewsApi sectionNewsApi) {
        handleResult(sectionNewsApi);
    }

    public void handleResult(SectionNewsApi sectionNewsApi) {
        if (sectionNewsApi.isRet()) {
            // Only one adapter is built per fragment, so at most one of them receives the list.
            if (fragment.channelAdapter != null) {
                fragment.channelAdapter.setChannels(sectionNewsApi.getList());
            } else if (fragment.vipChannelAdapter != null) {
                fragment.vipChannelAdapter.setChannels(sectionNewsApi.getList());
            }
        }
    }
}
