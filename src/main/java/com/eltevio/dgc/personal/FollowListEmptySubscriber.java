package com.eltevio.dgc.personal;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.FollowPersonalApi;

/**
 * FollowListFragment2内部类
 */
class FollowListEmptySubscriber extends ApiSubscriber {

    final FollowListFragment2 o;

    FollowListEmptySubscriber(FollowListFragment2 o) {
        this.o = o;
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
        o.listView.stopRefresh();
        o.listView.stopLoadMore();
        if (api.isRet()) {
            // 加载到记录
            if (api.size != 0) {
                if (o.offset == 0) {
                    o.adapter.setPersons(api.list);
                } else {
                    o.adapter.addPersons(api.list);
                }
                o.offset += api.size;
            }
        } else {
            o.adapter.setPersons(null);
            o.showToast(api.msg);
        }
    }

    @Override
    protected void onError(ApiException e) {
        o.listView.stopRefresh();
        o.listView.stopLoadMore();
        o.showToast(e.getMessage());
    }
}
