/*
 * Handles one page of the follow list. It stops the refresh and load-more indicators, then
 * replaces the adapter's people on the first page (offset 0) or appends them on later pages. It
 * then advances the fragment's shared offset by the page size.
 */
package com.eltevio.dgc.personal;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.FollowPersonalApi;

/**
 * FollowListFragment2内部类
 */
class FollowListEmptySubscriber extends ApiSubscriber {

    final FollowListFragment2 fragment;

    FollowListEmptySubscriber(FollowListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(Object o) {
        FollowPersonalApi api = (FollowPersonalApi) o;
        handleResponse(api);
    }

    public void handleResponse(FollowPersonalApi api) {
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();
        if (api.isRet()) {
            // 加载到记录
            if (api.size != 0) {
                if (fragment.offset == 0) {
                    fragment.adapter.setPersons(api.list);
                } else {
                    fragment.adapter.addPersons(api.list);
                }
                fragment.offset += api.size;
            }
        } else {
            // A failed response clears the adapter and shows the server message.
            fragment.adapter.setPersons(null);
            fragment.showToast(api.msg);
        }
    }

    @Override
    protected void onError(ApiException e) {
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();
        fragment.showToast(e.getMessage());
    }
}
