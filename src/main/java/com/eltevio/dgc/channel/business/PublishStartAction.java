/*
 * Runs when publishing begins: it shows the posting-in-progress dialog and sets the activity's
 * isSubmitting flag, which PublishSubscriber clears on completion or error.
 */
package com.eltevio.dgc.channel.business;

import selnotia.gamecommunity.R;

import rx.functions.Action0;

class PublishStartAction implements Action0 {
    final PostGoodsActivity activity;

    PublishStartAction(PostGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call() {
        activity.loadingDialog.showLoading(activity.getString(R.string.oc_post_ing));
        activity.isSubmitting = true;
    }
}
