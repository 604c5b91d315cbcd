/*
 * Receives community page data for CreateAssociationSuccessfulActivity and fills its header views:
 * logo, QR code, name, ID, counts, description and join type. The reply is kept on the activity as
 * communityPageApi, which AppDescSubscriber and SettingJoinClickListener read later. The loading
 * dialog is dismissed on completion or error.
 */
package com.eltevio.xiaonei.ocmain;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.api.CommunityPageApi;
import com.eltevio.dgc.entity.event.ChangeInnerAssociationEvent;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import selnotia.widget.LoadingDialog;
import com.waychel.tools.log.Logger;

import selnotia.gamecommunity.R;

import org.greenrobot.eventbus.EventBus;

class CommunityPageSubscriber extends ApiSubscriber {
    final CreateAssociationSuccessfulActivity activity;
    final LoadingDialog loadingDialog;

    CommunityPageSubscriber(CreateAssociationSuccessfulActivity createAssociationSuccessfulActivity, LoadingDialog loadingDialog) {
        this.activity = createAssociationSuccessfulActivity;
        this.loadingDialog = loadingDialog;
    }

    public void onNext(Object object) {
        handleResult((CommunityPageApi) object);
    }

    protected void onError(ApiException apiException) {
        this.loadingDialog.dismiss();
        this.activity.showMessage(apiException.getMessage());
    }

    public void onCompleted() {
        this.loadingDialog.dismiss();
    }

    /**
     * A reply with a false ret flag is dropped silently, leaving the earlier page data and views
     * in place.
     */
    public void handleResult(CommunityPageApi communityPageApi) {
        if (communityPageApi.isRet()) {
            Logger.debug(communityPageApi.toString());
            this.activity.communityPageApi = communityPageApi;
            // The logo URL combines the comm_cut_img_url resource, the logo id and the current
            // session and location values from PrefsHelper.
            String logoUrl = ImageUrlBuilder.build(this.activity, R.string.comm_cut_img_url, communityPageApi.getApp_logo(), PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "example_gamecommunity");
            // Build-flavor check: this flavor is neither "open" nor "xiaoqiao"
            if (!"gamecommunity".equals("open") && !"gamecommunity".equals("xiaoqiao")) {
                // Both sides of the check above are fixed strings, so this block runs on every
                // success: the logo id is saved as app_icon and a refresh event is posted.
                PrefsHelper.getInstance().putString("app_icon", communityPageApi.getApp_logo());
                EventBus.getDefault().post(new ChangeInnerAssociationEvent("refresh"));
            }
            ImageLoader.load(this.activity, logoUrl, this.activity.logoImage);
            ImageLoader.load(this.activity, communityPageApi.getQrcode_url(), this.activity.qrcodeImage);
            PrefsHelper.getInstance().setShequnName(communityPageApi.getApp_name());
            this.activity.nameText.setText(communityPageApi.getApp_name());
            this.activity.idText.setText("ID：" + communityPageApi.getShequn_id());
            this.activity.memberCountText.setText("成员：" + communityPageApi.getUser_cnt());
            this.activity.contentCountText.setText("内容：" + communityPageApi.getKind_cnt());
            this.activity.descText.setText(communityPageApi.getApp_desc());
            // A shequn_type of "4" picks the invite-code label; any other value, including null,
            // picks the open-join label.
            this.activity.joinTypeText.setText("4".equals(communityPageApi.getShequn_type()) ? "邀请码加群" : "开放加群");
            // user_cnt feeds both the member count and this user count.
            this.activity.userCountText.setText(communityPageApi.getUser_cnt() + "人");
        }
    }
}
