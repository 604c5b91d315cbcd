/*
 * Takes the share link the server returns for the question and hands it on. With no platform it
 * opens the system share chooser with the link as plain text; otherwise it passes the platform,
 * the cover and link options, and the URL to the activity's share dialog. The loading dialog is
 * dismissed on completion or on error, and failures show a toast.
 */
package com.eltevio.xiaonei.faqs;

import android.content.Intent;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.SharePostApi;

import selnotia.gamecommunity.R;

class ShareSubscriber extends ApiSubscriber {
    final FAQsDetailActivity activity;
    final String platform;
    final boolean showCover;
    final boolean showLink;

    ShareSubscriber(FAQsDetailActivity activity, String platform, boolean showCover, boolean showLink) {
        this.activity = activity;
        this.platform = platform;
        this.showCover = showCover;
        this.showLink = showLink;
    }

    @Override
    public void onNext(Object result) {
        this.onShareResult((SharePostApi) result);
    }

    @Override
    protected void onError(ApiException error) {
        // RxJava does not call onCompleted after onError, so the dialog has to be dismissed here
        // too.
        this.activity.loadingDialog.dismiss();
        this.activity.showToast(error.getMessage());
    }

    @Override
    public void onCompleted() {
        // On success this runs after onNext, so the dialog closes once the share UI has been
        // started.
        this.activity.loadingDialog.dismiss();
    }

    public void onShareResult(SharePostApi result) {
        if (result.isRet()) {
            // A null platform selects the generic Android send path rather than the app's own
            // dialog.
            if (this.platform == null) {
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.SUBJECT", this.activity.getString(R.string.oc_me_share));
                intent.putExtra("android.intent.extra.TEXT", result.getUrl());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The chooser is titled with the activity's title and starts the send intent
                // configured above.
                this.activity.startActivity(Intent.createChooser(intent, this.activity.getTitle()));
            } else {
                this.activity.showShareDialog(this.platform, this.showCover, this.showLink, result.getUrl());
            }
        } else {
            this.activity.showToast(result.getMsg());
        }

    }
}
