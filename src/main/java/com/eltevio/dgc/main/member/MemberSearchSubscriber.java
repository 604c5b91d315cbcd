/*
 * Handles member search responses for the fragment: a successful result is merged through
 * handleSearchResult and the list redrawn, while a failed result or an error stops the loading
 * views and shows a toast. Pull refresh and load-more are re-enabled on every response.
 */
package com.eltevio.dgc.main.member;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.MemberSearch;

class MemberSearchSubscriber extends ApiSubscriber<MemberSearch> {
    final MemberFragment fragment;

    MemberSearchSubscriber(MemberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(MemberSearch memberSearch) {
        handleSearch(memberSearch);
    }

    @Override
    protected void onError(ApiException e) {
        fragment.listView.stopLoading();
        fragment.showToast(e.getMessage());
        fragment.listView.setPullLoadEnable(true);
        fragment.listView.setPullRefreshEnable(true);
        fragment.loading = false;
    }

    @Override
    public void onCompleted() {
        fragment.loading = false;
    }

    public void handleSearch(MemberSearch result) {
        fragment.listView.setPullLoadEnable(true);
        fragment.listView.setPullRefreshEnable(true);
        // A response with ret false still counts as delivered, so the list is marked as errored
        // here rather than in onError.
        if (result.isRet()) {
            fragment.handleSearchResult(result);
            fragment.adapter.notifyDataSetChanged();
        } else {
            fragment.listView.stopLoading();
            fragment.listView.setDataError("");
            fragment.showToast(result.getMsg());
        }
    }
}
