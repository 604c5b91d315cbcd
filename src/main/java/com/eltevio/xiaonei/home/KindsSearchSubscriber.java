/*
 * Receives the result of a kinds search for a KindSearchFragment and writes it into that
 * fragment's list view and adapter. The owner's page value decides whether the results replace the
 * list or are appended to it.
 */
package com.eltevio.xiaonei.home;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.KindsSearchListApi;
import com.waychel.tools.log.Logger;

class KindsSearchSubscriber extends ApiSubscriber {
    final KindSearchFragment owner;

    KindsSearchSubscriber(KindSearchFragment fragment) {
        super();
        owner = fragment;
    }

    @Override
    public void onNext(Object o) {
        // The cast throws ClassCastException if the stream emits any other type.
        handleKindsSearch((KindsSearchListApi) o);
    }

    @Override
    protected void onError(ApiException ex) {
        // The load-more state is stopped first, then the error is logged and shown as a toast, not
        // in the list.
        owner.listView.stopLoadMore();
        Logger.error(ex.getMessage(), ex);
        owner.showToast(ex.getMessage());
    }

    @Override
    public void onCompleted() {
    }


    public void handleKindsSearch(KindsSearchListApi searchApi) {
        // Loading is stopped on every response, whether it succeeded or not.
        owner.listView.stopLoadMore();
        if (searchApi.isRet()) {
            owner.listView.setPullLoadEnable(true);
            // Page 0 is the first page, so its results replace the list; later pages add to it.
            if (owner.page == 0) {
                owner.adapter.replaceChannels(searchApi.getKind_list());
            } else {
                owner.adapter.appendChannels(searchApi.getKind_list());
            }
        } else {
            // A failed response either means no more results or is a real error whose message goes
            // to the list.
            if (searchApi.isNot_have()) {
                owner.listView.showNoMoreData();
            } else {
                owner.listView.setDataError("" + searchApi.getMsg());
            }
        }
    }
}
