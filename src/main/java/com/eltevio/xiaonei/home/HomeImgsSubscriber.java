/*
 * Handles the banner image response for DiscoverNewFragment. A failed result or an empty list
 * hides the header area. Otherwise it builds a BannerPagerAdapter, configures the header
 * ViewPager's transformer, offscreen limit, margin and start page, and then starts the banner
 * timer. Transport errors only show a toast.
 */
package com.eltevio.xiaonei.home;

import android.view.View;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.HomeImgsApi;
import com.eltevio.xiaonei.ocmessage.ScalePageTransformer;
import com.eltevio.xiaonei.ocmessage.adapter.BannerPagerAdapter;

class HomeImgsSubscriber extends ApiSubscriber {
    final DiscoverNewFragment owner;

    HomeImgsSubscriber(DiscoverNewFragment fragment) {
        super();
        owner = fragment;
    }

    @Override
    public void onNext(Object o) {
        handleHomeImgs((HomeImgsApi) o);
    }

    @Override
    protected void onError(ApiException ex) {
        owner.showToast(ex.getMessage());
    }

    @Override
    public void onCompleted() {
    }


    public void handleHomeImgs(HomeImgsApi homeImgsApi) {
        if (!homeImgsApi.isRet()) {
            // not_have means there is nothing to show, so the header is hidden silently instead of
            // toasting msg.
            if (homeImgsApi.not_have) {
                owner.headerContentLayout.setVisibility(View.GONE);
            } else {
                owner.showToast(homeImgsApi.msg);
            }
        } else if (homeImgsApi.getList().size() == 0) {
            owner.headerContentLayout.setVisibility(View.GONE);
        } else {
            owner.headerAdapter = new BannerPagerAdapter(owner.getActivity(), homeImgsApi);
            owner.headerViewPager.setAdapter(owner.headerAdapter);
            owner.headerViewPager.setPageTransformer(true, new ScalePageTransformer());
            owner.headerViewPager.setOffscreenPageLimit(2);
            // A negative margin pulls adjacent pages 25 pixels into each other, so they overlap
            // around the current page.
            owner.headerViewPager.setPageMargin(-25);
            // The start index is a multiple of the image count, for example 30000 for 3 images,
            // and lies far from index 0, which leaves room to swipe backwards.
            owner.headerViewPager.setCurrentItem(homeImgsApi.getList().size() * 10000);
            owner.startBannerTimer();
            owner.timerStopped = true;
        }
    }
}
