/*
 * Fills the VIP section of the recommend fragment from a section news reply. A successful reply
 * hides the empty placeholder and sends the list to channelAdapter for VIP users, or to
 * vipChannelAdapter otherwise. A failed reply hides the VIP page and inflates the empty
 * placeholder from its stub. Stream errors and completion are ignored.
 */
package com.eltevio.xiaonei.home;

import android.view.View;
import android.view.ViewStub;

import com.eltevio.dgc.entity.api.SectionNewsApi;
import com.waychel.tools.log.Logger;

import selnotia.gamecommunity.R;

import rx.Subscriber;

class VipSectionNewsSubscriber extends Subscriber<SectionNewsApi> {
    final RecommendChildFragment2 fragment;

    VipSectionNewsSubscriber(RecommendChildFragment2 fragment) {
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
            Logger.debug("RecommendVipChildFragment -> onNext: ------------- success data ");
            // This stays null until a failed reply has inflated the placeholder, so the check
            // covers a first successful reply.
            if (fragment.emptyVipView != null)
                fragment.emptyVipView.setVisibility(View.GONE);
            if (fragment.isVip) {
                fragment.channelAdapter.setChannels(sectionNewsApi.getList());
            } else
                fragment.vipChannelAdapter.setChannels(sectionNewsApi.getList());
        } else {
            Logger.debug("RecommendVipChildFragment -> onNext: ------------- error data ");
            if (fragment.vipPageView != null)
                fragment.vipPageView.setVisibility(View.GONE);
            ((ViewStub) fragment.rootView.findViewById(R.id.view_stub_empty_vip)).inflate();
            fragment.emptyVipView = fragment.rootView.findViewById(R.id.rl_empty_vip_page);
        }
    }
}
