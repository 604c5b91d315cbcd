/*
 * Fills RecommendChildFragment's channel adapter from a successful SectionNewsApi response. Unlike
 * SectionNewsSubscriber, it shows nothing on a failed result, and request errors are ignored.
 */
package com.eltevio.xiaonei.home;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.SectionNewsApi;

class SectionNewsSilentSubscriber extends ApiSubscriber {
    final RecommendChildFragment fragment;

    SectionNewsSilentSubscriber(RecommendChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object o) {
        handleSectionNews((SectionNewsApi) o);
    }

    @Override
    protected void onError(ApiException ex) {

    }

    @Override
    public void onCompleted() {

    }

    /**
     * A failed result leaves the channels unchanged and shows no toast.
     */
    public void handleSectionNews(SectionNewsApi api) {
        if (api.isRet()) {
            fragment.channelAdapter.setItems(api.getList());
        }
    }
}
