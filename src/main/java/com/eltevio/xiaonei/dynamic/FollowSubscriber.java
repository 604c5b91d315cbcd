/*
 * Receives the result of a follow request for one list item and updates that item and its label.
 * Failures, whether thrown or reported by the server, show their message in the adapter's loading
 * dialog.
 */
package com.eltevio.xiaonei.dynamic;

import android.widget.TextView;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.PersonalDynamicApi;
import com.eltevio.dgc.entity.api.ResultApi;

class FollowSubscriber extends ApiSubscriber {

    final DynamicPicTextAdapter outer;
    final PersonalDynamicApi.DynamicInfo data;
    final TextView followTextView;

    FollowSubscriber(
            DynamicPicTextAdapter outer,
            PersonalDynamicApi.DynamicInfo data,
            TextView followTextView) {
        this.outer = outer;
        this.data = data;
        this.followTextView = followTextView;
    }

    @Override
    public void onNext(Object object) {
        // Each emitted value is cast to ResultApi before it is handled.
        handleFollowResult((ResultApi) object);
    }

    @Override
    protected void onError(ApiException e) {
        outer.loadingDialog.showError(e.getMessage());
    }

    @Override
    public void onCompleted() {

    }

    public void handleFollowResult(ResultApi resultApi) {
        if (resultApi.isRet()) {
            outer.loadingDialog.dismiss();
            // The flag is flipped locally rather than read back, so a success turns "关注" (follow)
            // into "已关注" (followed) and the reverse.
            data.is_follow = !data.is_follow;
            followTextView.setText(data.is_follow ? "已关注" : "关注");
        } else {
            outer.loadingDialog.showError(resultApi.msg);
        }
    }
}
