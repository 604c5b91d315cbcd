/*
 * Handles the publish-post result on the goods posting screen. A successful result opens the post
 * view screen and finishes the posting activity. That screen receives the new post id, the user's
 * identity from preferences, the subject and summary captured at construction, and the reward
 * values the server returned. A failed result only shows a message and leaves the form open for
 * another try. Completion and error both clear the isSubmitting flag that PublishStartAction sets.
 */
package com.eltevio.dgc.channel.business;

import android.content.Intent;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.content.PublicPostResult;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import selnotia.gamecommunity.R;
import selnotia.lbbs.LbbsPostViewActivity;

class PublishSubscriber extends ApiSubscriber {
    final PostGoodsActivity activity;
    final String subject;
    final String summary;

    PublishSubscriber(PostGoodsActivity activity, String subject, String summary) {
        this.activity = activity;
        this.subject = subject;
        this.summary = summary;
    }

    @Override
    public void onNext(Object result) {
        handlePublishResult((PublicPostResult) result);
    }

    @Override
    public void onCompleted() {
        activity.loadingDialog.dismiss();
        activity.isSubmitting = false;
    }

    @Override
    protected void onError(ApiException ex) {
        // On error the dialog is not dismissed; it shows the exception message instead.
        activity.loadingDialog.showError(ex.getMessage());
        activity.isSubmitting = false;
    }

    public void handlePublishResult(PublicPostResult result) {
        if (result.isRet()) {
            Intent intent = new Intent();
            intent.putExtra("uid", PrefsHelper.getInstance().getSUdid());
            intent.putExtra("user_name", PrefsHelper.getInstance().getUdidUserName());
            intent.putExtra("subject", subject);
            intent.putExtra("simple", summary);
            intent.putExtra("post_id", result.getPost_id());
            intent.putExtra("tx_id", PrefsHelper.getInstance().getUserImgId());
            // The kind id is the id of the channel being posted to.
            intent.putExtra("kind_id", activity.channel.getId());
            intent.putExtra("page", "posted_page");
            intent.putExtra("exp", result.getExp());
            intent.putExtra("point", result.getPoint());
            intent.setClass(activity, LbbsPostViewActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            // The failure text is the localized prefix followed by the server's message.
            activity.showMessage(activity.getResources().getString(R.string.oc_post_publish_fail) + result.getMsg());
        }
    }
}
