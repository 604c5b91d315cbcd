/*
 * Handles the result of a follow-toggle request for one FAQ entry, using the adapter's shared
 * loading dialog. On success it dismisses the dialog, flips the entry's follow flag and relabels
 * the button. A failed result or an API error shows the message in that same dialog instead.
 */
package com.eltevio.xiaonei.faqs;

import android.widget.TextView;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.FAQsInfo;
import com.eltevio.dgc.entity.api.ResultApi;

class FollowSubscriber extends ApiSubscriber {
    final FaqDetailAdapter outer;
    final FAQsInfo info;
    final TextView followView;
    FollowSubscriber(FaqDetailAdapter outer, FAQsInfo info, TextView followView) {
        this.outer = outer;
        this.info = info;
        this.followView = followView;
    }

    @Override
    public void onNext(Object object) {
        handleFollowResult((ResultApi) object);
    }

    @Override
    protected void onError(ApiException r) {
        outer.loadingDialog.showError(r.getMessage());
    }

    @Override
    public void onCompleted() {

    }
    public void handleFollowResult(final ResultApi result) {
        if (result.isRet()) {
            outer.loadingDialog.dismiss();
            // The flag is flipped locally rather than read back from the server, so the label
            // always reflects the new local value.
            info.is_follow = !info.is_follow;
            followView.setText(info.is_follow ? "已关注" : "关注");
        } else {
            outer.loadingDialog.showError(result.msg);
        }
    }
}
