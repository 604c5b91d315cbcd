/*
 * Handles SectionNewsApi responses for navigation types 0, 2 and 3, updating the fragment's list
 * the same way ChannelDetailSubscriber does for channel details.
 */
package com.eltevio.dgc.main.channel;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.SectionNewsApi;

class SectionNewsSubscriber extends ApiSubscriber {
    final ChannelListFragment fragment;

    SectionNewsSubscriber(ChannelListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(Object sectionNewsApi) {
        handleSections((SectionNewsApi) sectionNewsApi);
    }

    /**
     * An error undoes the page advance of a load-more, stops the spinner and lets the user pull up
     * again.
     */
    @Override
    protected void onError(ApiException ex) {
        fragment.loadMoreFailed();
        fragment.listView.stopLoading();
        fragment.listView.setPullLoadEnable(true);
    }

    /**
     * The refreshing flag decides between replacing and appending. When isRet is false, the
     * loading indicator stops and the server message is shown as a toast instead.
     */
    public void handleSections(SectionNewsApi sectionNewsApi) {
        fragment.listView.setPullLoadEnable(true);
        if (sectionNewsApi.isRet()) {
            if (fragment.refreshing) {
                fragment.listView.stopRefresh();
                fragment.adapter.setChannels(sectionNewsApi.getList());
            } else {
                fragment.listView.stopLoadMore();
                fragment.adapter.appendChannels(sectionNewsApi.getList());
            }
        } else {
            fragment.listView.stopLoading();
            fragment.showToast(sectionNewsApi.getMsg());
        }
    }
}
