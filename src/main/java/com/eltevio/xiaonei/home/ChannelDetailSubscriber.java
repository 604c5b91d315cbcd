/*
 * RxJava subscriber that puts a ChannelDetail's list into RecommendChildFragment's channel
 * adapter, or shows its message as a toast when the result failed.
 */
package com.eltevio.xiaonei.home;

import com.eltevio.dgc.entity.ChannelDetail;

import rx.Subscriber;

class ChannelDetailSubscriber extends Subscriber {
    final RecommendChildFragment fragment;

    ChannelDetailSubscriber(RecommendChildFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each emitted item is cast to ChannelDetail, so the stream must emit only that type.
     */
    @Override
    public void onNext(Object o) {
        handleDetail((ChannelDetail) o);
    }

    @Override
    public void onCompleted() {

    }

    /**
     * Errors are ignored: the channels stay unchanged and the user sees nothing.
     */
    @Override
    public void onError(Throwable e) {

    }

    public void handleDetail(ChannelDetail api) {
        if (api.isRet()) {
            fragment.channelAdapter.setItems(api.getList());
        } else {
            fragment.showToast(api.getMsg());
        }
    }
}
