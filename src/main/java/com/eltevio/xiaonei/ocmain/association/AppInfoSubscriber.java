/*
 * Receives the community page response requested by MeFragment.openHelpAssociation. When the
 * response reports success, its fields are packed into an app detail object and the association
 * info screen is opened with it. When it reports failure, or the API call fails, the message is
 * shown as a toast on the fragment. Nothing happens on completion.
 */
package com.eltevio.xiaonei.ocmain.association;

import android.content.Intent;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.CommunityPageApi;
import com.eltevio.dgc.entity.api.SearchAppApi;
import com.eltevio.xiaonei.ocmain.AssociationInfoActivity;

class AppInfoSubscriber extends ApiSubscriber {
    final MeFragment fragment;

    AppInfoSubscriber(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object o) {
        // The cast assumes the stream emits CommunityPageApi; any other type throws
        // ClassCastException here.
        handleAppInfo((CommunityPageApi) o);
    }

    @Override
    protected void onError(ApiException e) {
        fragment.showToast(e.getMessage());
    }

    @Override
    public void onCompleted() {

    }

    public void handleAppInfo(CommunityPageApi communityPageApi) {
        if (communityPageApi.isRet()) {
            // The two counts become strings by concatenation, so a user count of 12 is passed as
            // "12"; the finished object travels as the "target_app" extra of the intent.
            SearchAppApi.AppDetailInfo bean = new SearchAppApi.AppDetailInfo("YOUR_OPEN_APP_KIND",
                    communityPageApi.getApp_name(),
                    communityPageApi.getApp_desc(),
                    communityPageApi.getApp_logo(),
                    communityPageApi.getKind_cnt() + "",
                    communityPageApi.getUser_cnt() + "",
                    communityPageApi.getIs_closed(),
                    communityPageApi.getFirst_img(),
                    communityPageApi.getShequn_type());
            Intent intent = new Intent(fragment.getContext(), AssociationInfoActivity.class);
            intent.putExtra("target_app", bean);
            fragment.startActivity(intent);
        } else {
            fragment.showToast(communityPageApi.msg);
        }
    }
}
