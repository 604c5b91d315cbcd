/*
 * Applies follow-post responses to ConcernListFragment. It first stops both list indicators, then
 * appends or replaces posts depending on the fragment's offset. It then advances offset so the
 * next load-more continues from there.
 */
package com.eltevio.xiaonei.home;

import android.view.View;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.PostsCollectionApi;

class ConcernListSubscriber extends ApiSubscriber {
    final ConcernListFragment fragment;

    ConcernListSubscriber(ConcernListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object o) {
        handleConcernList((PostsCollectionApi) o);
    }

    /**
     * On failure the dialog shows the error instead of being dismissed, and both the refresh and
     * load-more indicators stop.
     */
    @Override
    protected void onError(ApiException ex) {
        fragment.loadingDialog.showError(ex.getMessage());
        fragment.listView.stopLoadMore();
        fragment.listView.stopRefresh();
    }

    @Override
    public void onCompleted() {

    }

    public void handleConcernList(PostsCollectionApi api) {
        fragment.listView.stopLoadMore();
        fragment.listView.stopRefresh();

        // A page counts only if it succeeded and is non-empty; a successful empty page takes the
        // else branch.
        if (api.isRet() && api.getSize() > 0) {
            fragment.loadingDialog.dismiss();

            fragment.listView.setPullLoadEnable(true);
            if (fragment.emptyView.getVisibility() == View.VISIBLE) {
                fragment.emptyView.setVisibility(View.GONE);
            }
            // Offset 0 means a first load or a refresh, so the data replaces the list; otherwise
            // it is appended.
            if (fragment.offset == 0) {
                fragment.adapter.setData(api.getList(), api.getAct_flag());
            } else {
                fragment.adapter.addData(api.getList(), api.getAct_flag());
            }
            // Offset grows by the count received, e.g. 0 then 15 then 30 with full pages.
            fragment.offset += api.getSize();
        } else {
            // The list is hidden only when nothing has loaded at all; posts from earlier pages
            // stay visible.
            if (fragment.adapter.getCount() <= 0) {
                fragment.listView.setVisibility(View.GONE);
            }

            fragment.loadingDialog.dismiss();
        }
    }
}
