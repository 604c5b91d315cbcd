/*
 * Applies a like or unlike result to the activity: the post's state in praiseMap and in the
 * detail, the count clamped at zero, and the count view with its icon. canPraise is set back to
 * true on completion and on error, which reopens the like button.
 */
package selnotia.lbbs;

import android.graphics.drawable.Drawable;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.ResultApi;

import selnotia.gamecommunity.R;

/**
 * 点赞/取消点赞帖子的结果：更新赞数和图标
 */
class PraiseRequestSubscriber extends ApiSubscriber<ResultApi> {
    final LbbsPostViewActivity activity;
    final boolean praise;

    PraiseRequestSubscriber(LbbsPostViewActivity activity, boolean praise) {
        this.activity = activity;
        this.praise = praise;
    }

    @Override
    protected void onError(ApiException ex) {
        activity.canPraise = true;
        activity.showToast(ex.getMessage());
    }

    @Override
    public void onCompleted() {
        activity.canPraise = true;
    }

    @Override
    public void onNext(ResultApi result) {
        if (!result.isRet()) {
            activity.showMessage(result.getMsg());
            return;
        }
        activity.praiseMap.put(activity.detailApi.getPost_id(), praise);
        activity.detailApi.setPraise(praise);
        // Unliking at 0 gives max(0, -1) = 0, so the count never goes negative.
        activity.detailApi.setPraise_num(Math.max(0, activity.detailApi.getPraise_num() + (praise ? 1 : -1)));
        if (activity.praiseNumView != null) {
            activity.praiseNumView.setText("" + activity.detailApi.getPraise_num());
            // Unliking uses a null drawable, which removes the icon.
            Drawable drawable = praise ? activity.getResources().getDrawable(R.drawable.praised) : null;
            if (drawable != null) {
                // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
                // are set from its minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            activity.praiseNumView.setCompoundDrawables(drawable, null, null, null);
        }
    }
}
