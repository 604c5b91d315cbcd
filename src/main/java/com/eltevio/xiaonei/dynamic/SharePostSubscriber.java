/*
 * Receives the share-link response and carries out the share. With a null platform it builds a
 * plain-text ACTION_SEND intent carrying the link and opens the system chooser. With any other
 * platform it passes the link, together with the withImage and finishAfterShare flags, to
 * shareToPlatform. A response with ret false shows its message.
 */
package com.eltevio.xiaonei.dynamic;

import android.content.Intent;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.SharePostApi;

import selnotia.gamecommunity.R;

class SharePostSubscriber extends ApiSubscriber {

    final DynamicDetailInfoActivity activity;

    final String platform;

    final boolean withImage;

    final boolean finishAfterShare;

    SharePostSubscriber(DynamicDetailInfoActivity activity, String platform, boolean withImage, boolean finishAfterShare) {
        this.activity = activity;
        this.platform = platform;
        this.withImage = withImage;
        this.finishAfterShare = finishAfterShare;
    }

    @Override
    public void onNext(Object o) {
        handleSharePost((SharePostApi) o);
    }

    @Override
    protected void onError(ApiException e) {
        // Error and completion each dismiss the loading dialog, so it closes whichever way the
        // request ends.
        activity.loadingDialog.dismiss();
        activity.showToast(e.getMessage());
    }

    @Override
    public void onCompleted() {
        activity.loadingDialog.dismiss();
    }

    public void handleSharePost(SharePostApi sharePostApi) {
        if (sharePostApi.isRet()) {
            if (platform == null) {
                Intent textIntent = new Intent(Intent.ACTION_SEND);
                textIntent.setType("text/plain");
                textIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.oc_me_share));
                textIntent.putExtra(Intent.EXTRA_TEXT, sharePostApi.getUrl());
                textIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The chooser is titled with the activity's title, and the subject comes from the
                // share string resource.
                activity.startActivity(Intent.createChooser(textIntent, activity.getTitle()));
            } else {
                activity.shareToPlatform(platform, withImage, finishAfterShare, sharePostApi.getUrl());
            }
        } else {
            activity.showToast(sharePostApi.getMsg());
        }
    }
}
