package com.eltevio.dgc.main.channel;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.PinDaoListApi;

/**
 * 最新频道列表
 */
class NewChannelSubscriber extends ApiSubscriber<PinDaoListApi> {
    final ChannelListFragment fragment;

    NewChannelSubscriber(ChannelListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(PinDaoListApi api) {
        fragment.listView.setPullLoadEnable(true);
        if (api.isRet()) {
            if (fragment.refreshing) {
                fragment.listView.stopRefresh();
                fragment.adapter.setChannels(api.getList());
            } else {
                fragment.listView.stopLoadMore();
                fragment.adapter.appendChannels(api.getList());
            }
        } else {
            fragment.listView.stopLoading();
            fragment.showToast(api.getMsg());
        }
    }

    @Override
    protected void onError(ApiException ex) {
        fragment.loadMoreFailed();
        fragment.listView.stopLoading();
        fragment.listView.setPullLoadEnable(true);
    }
}
