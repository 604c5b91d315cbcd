/*
 * Plain RxJava subscriber that puts a successful SectionNewsApi list into RecommendChildFragment's
 * channel adapter, and toasts the server message otherwise.
 */
package com.eltevio.xiaonei.home;

import com.eltevio.dgc.entity.api.SectionNewsApi;

import rx.Subscriber;

class SectionNewsSubscriber extends Subscriber {
    final RecommendChildFragment fragment;

    SectionNewsSubscriber(RecommendChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object o) {
        handleSectionNews((SectionNewsApi) o);
    }

    @Override
    public void onCompleted() {

    }

    /**
     * Errors are dropped, so a failed request neither updates the channels nor tells the user.
     */
    @Override
    public void onError(Throwable e) {

    }

    public void handleSectionNews(SectionNewsApi api) {
        if (api.isRet()) {
            fragment.channelAdapter.setItems(api.getList());
        } else {
            fragment.showToast(api.getMsg());
        }
    }
}
