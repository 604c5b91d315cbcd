/*
 * Receives the community page response for the not-logged-in screen and closes the loading dialog
 * when the stream completes or fails. On success it stores the app logo and community name in
 * PrefsHelper and fills the activity's icon, name, counts, description and footer views. A failed
 * request shows the error message as a toast.
 */
package com.eltevio.xiaonei.ocmessage;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.api.CommunityPageApi;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import selnotia.widget.LoadingDialog;
import com.waychel.tools.log.Logger;

import selnotia.gamecommunity.R;

class CommunityPageSubscriber extends ApiSubscriber{

    final LoadingDialog dialog;
    final NormalNoLoginActivity activity;

    CommunityPageSubscriber(NormalNoLoginActivity activity,LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onNext(Object obj) {
        // The cast is unchecked, so the observable feeding this subscriber must emit
        // CommunityPageApi objects.
        handleCommunityPage((CommunityPageApi) obj);
    }

    @Override
    public void onCompleted() {
        // The dialog is dismissed here and in onError, so it closes whichever way the stream ends.
        dialog.dismiss();
    }

    @Override
    protected void onError(ApiException ex) {
        dialog.dismiss();
        activity.showToast(ex.getMessage());
    }

    public void handleCommunityPage(CommunityPageApi communityPage) {
        // A false ret flag leaves every view unchanged and shows no message.
        if(communityPage.isRet()){
            Logger.debug(communityPage.toString());
            // Builds the logo URL from the cut-image template plus the session and device values
            // stored in PrefsHelper.
            String ifUrl = ImageUrlBuilder.build(
                    activity, R.string.comm_cut_img_url,
                    communityPage.getApp_logo(), PrefsHelper.getInstance().getAppName(),
                    PrefsHelper.getInstance().getOcId(),
                    PrefsHelper.getInstance().getOcSId(),
                    PrefsHelper.getInstance().getSId(),
                    PrefsHelper.getInstance().getSUdid(),
                    PrefsHelper.getInstance().getAppKind(),
                    PrefsHelper.getInstance().getSIbgVer(),
                    PrefsHelper.getInstance().getNetStatus(),
                    PrefsHelper.getInstance().getLatitude(),
                    PrefsHelper.getInstance().getAddress(),
                    PrefsHelper.getInstance().getLongitude(),
                    Constants.XQ_INNER_VER,
                    "example_app");
            // The raw logo id is stored, not the built URL.
            PrefsHelper.getInstance().putString("app_icon",communityPage.getApp_logo());
            PrefsHelper.getInstance().setShequnName(communityPage.getApp_name());
            ImageLoader.load(activity,ifUrl,activity.iconView);
            activity.nameView.setText(communityPage.getApp_name());
            // The member and topic counts are prefixed with fixed Chinese labels.
            activity.memberCountView.setText("成员：" + communityPage.getUser_cnt());
            activity.topicCountView.setText("话题：" + communityPage.getKind_cnt());
            activity.introduceView.setText(communityPage.getApp_desc());
            activity.rightView.setText(communityPage.getApp_name() + "APP由群老大创建生成");
        }
    }
}
