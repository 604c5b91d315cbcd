/*
 * Handles each page of group members for GroupMembersFragment. On success it updates the member
 * and manager counts, then either replaces the list (on a refresh) or appends to it (on load
 * more). Failures are shown either as the end of the list or as an error message.
 */
package com.eltevio.dgc.channel.groupchat;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.GroupUsersApi;

class GroupUsersSubscriber extends ApiSubscriber {
    final GroupMembersFragment fragment;

    GroupUsersSubscriber(GroupMembersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object o) {
        handleResult((GroupUsersApi) o);
    }

    @Override
    protected void onError(ApiException e) {
        // Shows the message and turns both pull directions back on so the user can try again.
        fragment.progressDialog.showError(e.getMessage());
        fragment.listView.setPullLoadEnable(true);
        fragment.listView.setPullRefreshEnable(true);
    }

    @Override
    public void onCompleted() {
        fragment.progressDialog.dismiss();
    }

    public void handleResult(GroupUsersApi groupUsersApi) {
        // ret false goes to the else branch, where not_have is shown as the end of the list and
        // anything else as an error.
        if (groupUsersApi.isRet()) {
            fragment.listView.setPullLoadEnable(true);
            fragment.adapter.setOrdinaryCount(groupUsersApi.getMember_num());
            fragment.adapter.setManagerCount(groupUsersApi.getManager_num());
            if (fragment.isRefresh) {
                fragment.listView.stopRefresh();
                fragment.adapter.setUsers(groupUsersApi.getList());
                // A page with fewer than 10 members is the last one; a refresh that returns 7
                // still shows them and sets an empty data-error state.
                if (groupUsersApi.getList().size() < 10) {
                    fragment.listView.setDataError("");
                }
            } else {
                fragment.listView.stopLoadMore();
                fragment.adapter.addUsers(groupUsersApi.getList());
                if (groupUsersApi.getList().size() < 10) {
                    fragment.listView.showNoMoreData();
                }
            }
        } else {
            fragment.listView.stopLoading();
            if (groupUsersApi.isNot_have()) {
                fragment.listView.showNoMoreData();
            } else {
                fragment.listView.setDataError("" + groupUsersApi.getMsg());
            }

        }
    }
}
