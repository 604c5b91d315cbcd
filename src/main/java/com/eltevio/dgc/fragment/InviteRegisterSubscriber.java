/*
 * Handles invite-reward replies for InviteRegisterFragment, writing into its adapter, page
 * counter, list view and loading dialog.
 */
package com.eltevio.dgc.fragment;

import com.eltevio.dgc.entity.api.InviteRegisterRewardApi;

import rx.Subscriber;

class InviteRegisterSubscriber extends Subscriber {
    final InviteRegisterFragment owner;

    InviteRegisterSubscriber(InviteRegisterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        owner.loadingDialog.showError(e.getMessage());
        owner.listView.stopLoadMore();
    }

    @Override
    public void onNext(Object object) {
        InviteRegisterRewardApi rewardApi = (InviteRegisterRewardApi) object;
        handleResult(rewardApi);
    }

    public void handleResult(InviteRegisterRewardApi rewardApi) {
        // The load-more footer is stopped before the result is checked, so it ends on both success
        // and failure.
        owner.listView.stopLoadMore();
        if (rewardApi.isRet()) {
            // Page 0 replaces the list; later pages append, skipping empty replies, and page grows
            // by the number of items received.
            if (owner.page == 0) {
                owner.adapter.setRewardDetails(rewardApi.list);
            } else {
                if (rewardApi.list.size() > 0) {
                    owner.adapter.appendRewardDetails(rewardApi.list);
                }
            }
            owner.page += rewardApi.list.size();
            owner.loadingDialog.dismiss();
        } else {
            owner.loadingDialog.showError(rewardApi.msg);
        }
    }
}
