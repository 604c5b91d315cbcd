/*
 * Handles follow-list responses for FollowListFragment by writing straight into the host's list
 * view, adapter and pageIndex.
 */
package com.eltevio.dgc.personal;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.FollowPersonalApi;

/**
 * FollowListFragment内部类
 */
class FollowListSubscriber extends ApiSubscriber {

    FollowListFragment host;

    FollowListSubscriber(FollowListFragment custom) {
        this.host = custom;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(Object response) {
        FollowPersonalApi api = (FollowPersonalApi) response;
        handleResponse(api);
    }

    /**
     * Both indicators stop first, whatever the outcome. pageIndex counts records: from 0, a batch
     * of 15 replaces the list and sets it to 15; the next 15 are appended and it becomes 30. An
     * empty batch changes nothing.
     */
    public void handleResponse(FollowPersonalApi api) {
        host.listView.stopRefresh();
        host.listView.stopLoadMore();
        if (api.isRet()) {
            // 加载到记录
            if (api.size != 0) {
                if (host.pageIndex == 0) {
                    host.adapter.setPersons(api.list);
                } else {
                    host.adapter.addPersons(api.list);
                }
                host.pageIndex += api.size;
            }
        } else {
            host.showToast(api.msg);
        }
    }

    /**
     * Errors also stop both indicators and show the message as a toast.
     */
    @Override
    protected void onError(ApiException e) {
        host.listView.stopRefresh();
        host.listView.stopLoadMore();
        host.showToast(e.getMessage());
    }
}
