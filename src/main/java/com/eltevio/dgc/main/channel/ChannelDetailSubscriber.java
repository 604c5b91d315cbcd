/*
 * Applies one page of channel-detail results to a ChannelListFragment by writing directly into its
 * package-private list view, adapter and refreshing flag, and calling its paging hook on failure.
 */
package com.eltevio.dgc.main.channel;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.ChannelDetail;

class ChannelDetailSubscriber extends ApiSubscriber {
    final ChannelListFragment fragment;

    ChannelDetailSubscriber(ChannelListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(Object channelDetail) {
        handleDetail((ChannelDetail) channelDetail);
    }

    /**
     * On error, loadMoreFailed rolls back the page counter, whichever loading indicator is showing
     * is stopped, and pull-up loading is turned back on.
     */
    @Override
    protected void onError(ApiException ex) {
        fragment.loadMoreFailed();
        fragment.listView.stopLoading();
        fragment.listView.setPullLoadEnable(true);
    }

    /**
     * Pull-up loading is re-enabled first because onRefresh turned it off. A successful result
     * replaces the list on refresh and is appended on load-more.
     */
    public void handleDetail(ChannelDetail channelApi) {
        fragment.listView.setPullLoadEnable(true);
        if (channelApi.isRet()) {
            if (fragment.refreshing) {
                fragment.listView.stopRefresh();
                fragment.adapter.setChannels(channelApi.getList());
            } else {
                fragment.listView.stopLoadMore();
                fragment.adapter.appendChannels(channelApi.getList());
            }
        } else {
            fragment.listView.stopLoading();
            fragment.showToast(channelApi.getMsg());
        }
    }
}
