/*
 * Handles member listing responses: successful results are merged through handleTabResult, the
 * total member count is passed to the adapter and the list redrawn; failures or errors stop
 * loading and show a toast. Pull gestures are re-enabled on every response.
 */
package com.eltevio.dgc.main.member;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.MemberTab;

class MemberTabSubscriber extends ApiSubscriber<MemberTab> {
    final MemberFragment fragment;

    MemberTabSubscriber(MemberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(MemberTab memberTab) {
        handleTab(memberTab);
    }

    @Override
    protected void onError(ApiException e) {
        fragment.loading = false;
        fragment.listView.stopLoading();
        fragment.showToast(e.getMessage());
        fragment.listView.setPullLoadEnable(true);
        fragment.listView.setPullRefreshEnable(true);
    }

    @Override
    public void onCompleted() {
        fragment.loading = false;
    }

    public void handleTab(MemberTab result) {
        fragment.listView.setPullLoadEnable(true);
        fragment.listView.setPullRefreshEnable(true);
        if (result.isRet()) {
            fragment.handleTabResult(result);
            // Set after merging so the redraw below shows both the new rows and the updated count.
            fragment.adapter.setMemberCount(result.getUser_count());
            fragment.adapter.notifyDataSetChanged();
        } else {
            fragment.listView.stopLoading();
            fragment.listView.setDataError("");
            fragment.showToast(result.getMsg());
        }
    }
}
