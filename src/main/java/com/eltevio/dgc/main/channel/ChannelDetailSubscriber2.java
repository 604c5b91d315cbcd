/*
 * Receives the result of a channel-list request and writes it straight into the fragment's
 * package-private list, adapter, list view and dialog. Page 0 replaces the channels, while later
 * pages append to them. Pull gestures are re-enabled whatever the outcome.
 */
package com.eltevio.dgc.main.channel;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.ChannelDetail;

class ChannelDetailSubscriber2 extends ApiSubscriber<ChannelDetail> {

    final ChannelListFragment2 fragment;

    ChannelDetailSubscriber2(ChannelListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    protected void onError(ApiException e) {
        fragment.listView.setPullLoadEnable(true);
        fragment.listView.setPullRefreshEnable(true);
        fragment.loadingDialog.showError(e.getMessage());
    }

    @Override
    public void onNext(ChannelDetail channelDetail) {
        handleDetail(channelDetail);
    }

    public void handleDetail(final ChannelDetail detail) {
        fragment.loadingDialog.dismiss();
        fragment.listView.setPullLoadEnable(true);
        fragment.listView.setPullRefreshEnable(true);
        // A rejected response stops both pull indicators regardless of page and shows the response
        // message as a toast.
        if (detail.isRet()) {
            // Page 0 clears the old rows before adding, so a refresh shows only the newly returned
            // data.
            if (fragment.page == 0) {
                fragment.channels.clear();
                fragment.listView.stopRefresh();
            } else {
                fragment.listView.stopLoadMore();
            }
            fragment.channels.addAll(detail.getList());
            fragment.adapter.notifyDataSetChanged();
        } else {
            fragment.listView.stopRefresh();
            fragment.listView.stopLoadMore();
            fragment.showToast(detail.getMsg());
        }
    }
}
