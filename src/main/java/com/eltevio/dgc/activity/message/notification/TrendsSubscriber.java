/*
 * Applies praise and reply responses to the trends list. Successful pages replace or extend the
 * adapter items according to isRefresh, while failures only stop the loading animation. On error
 * the subscriber shows a toast, closes the dialog and puts the error on the list; completion
 * closes the dialog.
 */
package com.eltevio.dgc.activity.message.notification;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.TrendsInfo;

class TrendsSubscriber extends ApiSubscriber {
    final TrendsListFragment fragment;

    TrendsSubscriber(TrendsListFragment f) {
        fragment = f;
    }

    @Override
    public void onNext(Object o) {
        handleTrendsInfo((TrendsInfo) o);

    }

    @Override
    protected void onError(ApiException e) {
        fragment.showToast(e.getMessage());
        fragment.loadingDialog.dismiss();
        fragment.listView.stopLoading();
        fragment.listView.setPullLoadEnable(true);
        fragment.listView.setDataError(e.getMessage());
    }

    @Override
    public void onCompleted() {
        fragment.loadingDialog.dismiss();
    }




    public void handleTrendsInfo(TrendsInfo trendInfo) {
        fragment.listView.setPullLoadEnable(true);
        if (trendInfo.isRet()) {
            if (fragment.isRefresh) {
                fragment.listView.stopRefresh();
                fragment.adapter.replaceItems(trendInfo.getList());
            } else {
                fragment.listView.stopLoadMore();
                fragment.adapter.addItems(trendInfo.getList());
            }
        } else {
            fragment.listView.stopLoading();
        }

        // Fewer than a full page means there is nothing more to load
        if (trendInfo.isNot_have() || (trendInfo.getList() != null && trendInfo.getList().size() < 10)) {
            fragment.listView.setFooterText("", false);
        }
    }
}
