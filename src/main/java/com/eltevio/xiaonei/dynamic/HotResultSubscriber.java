/*
 * Handles the response to a request that changes the post's home-page recommendation. When
 * recommend is true, success shows the cancel text; otherwise it shows the success text. On
 * success the activity's detailApi.is_hot is flipped locally. A ret false response and an error
 * both show a toast.
 */
package com.eltevio.xiaonei.dynamic;

import android.widget.Toast;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.ResultApi;

import selnotia.gamecommunity.R;

class HotResultSubscriber extends ApiSubscriber {

    final DynamicDetailInfoActivity activity;

    final boolean recommend;

    HotResultSubscriber(DynamicDetailInfoActivity activity, boolean recommend) {
        this.activity = activity;
        this.recommend = recommend;
    }

    @Override
    public void onNext(Object o) {
        handleHotResult((ResultApi) o);
    }

    @Override
    protected void onError(ApiException e) {
        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCompleted() {

    }

    public void handleHotResult(ResultApi resultApi) {
        if (resultApi.isRet()) {
            if (recommend) {
                activity.showToast(activity.getString(R.string.xn_cancel_recommendation));
            } else {
                activity.showToast(activity.getString(R.string.xn_success_recommend));
            }
            // ShareItemListener passes is_hot to updateRecommend, so flipping it here makes the
            // next menu choice request the opposite change.
            activity.detailApi.is_hot = !activity.detailApi.is_hot;
        } else {
            // Prefixing "" turns a null message into the text "null" instead of passing null to
            // makeText.
            Toast.makeText(activity, "" + resultApi.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
