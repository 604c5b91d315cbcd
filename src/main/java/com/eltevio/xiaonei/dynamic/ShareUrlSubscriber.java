/*
 * Receives the post's share-link response. The loading dialog is dismissed on completion or error;
 * a failed result toasts its message, and a good one goes either through the system share chooser
 * as plain text or, when a platform name was given, to the activity together with both flags.
 */
package com.eltevio.xiaonei.dynamic;

import android.content.Intent;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.SharePostApi;

import selnotia.gamecommunity.R;

/**
 * 拿到动态的分享链接后分享：指定平台时交给分享，否则交给系统分享
 */
class ShareUrlSubscriber extends ApiSubscriber<SharePostApi> {
    final DynamicDetailInfoActivity activity;
    /**
     * Null selects the system chooser; any other value is passed to shareToPlatform.
     */
    final String platformName;
    /**
     * Neither flag is read here; both pass through to shareToPlatform unchanged.
     */
    final boolean showOnekeyUi;
    final boolean refresh;

    ShareUrlSubscriber(DynamicDetailInfoActivity activity, String platformName, boolean showOnekeyUi, boolean refresh) {
        this.activity = activity;
        this.platformName = platformName;
        this.showOnekeyUi = showOnekeyUi;
        this.refresh = refresh;
    }

    @Override
    protected void onError(ApiException e) {
        activity.loadingDialog.dismiss();
        activity.showToast(e.getMessage());
    }

    @Override
    public void onCompleted() {
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onNext(SharePostApi result) {
        if (!result.isRet()) {
            activity.showToast(result.getMsg());
        } else if (platformName == null) {
            // Subject comes from the share string resource, the text is the URL alone, and the
            // chooser is titled with the activity's title.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.oc_me_share));
            intent.putExtra(Intent.EXTRA_TEXT, result.getUrl());
            activity.startActivity(Intent.createChooser(intent, activity.getTitle()));
        } else {
            activity.shareToPlatform(platformName, showOnekeyUi, refresh, result.getUrl());
        }
    }
}
