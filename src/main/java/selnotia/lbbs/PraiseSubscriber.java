/*
 * Receives the result of a praise request on the shown post and updates the count view. Both
 * terminal callbacks set activity.canPraise back to true, so the action is allowed again whether
 * the request ended normally or failed. onError also toasts the message.
 */
package selnotia.lbbs;

import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;

import selnotia.gamecommunity.R;

class PraiseSubscriber extends ApiSubscriber {
    final LbbsPostViewActivity activity;
    PraiseSubscriber(LbbsPostViewActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onNext(Object result) {
        ResultApi resultApi = (ResultApi) result;
        handlePraise(resultApi);
    }

    @Override
    protected void onError(ApiException ex) {
        Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_SHORT).show();
        activity.canPraise = true;
    }

    @Override
    public void onCompleted() {
        activity.canPraise = true;
    }

    public void handlePraise(ResultApi resultApi) {
        if (resultApi.isRet()) {
            // praiseMap and detailApi are marked before the view update, so they change even if
            // the block below throws.
            activity.praiseMap.put(activity.detailApi.getPost_id(), true);
            activity.detailApi.setPraise(true);

            // 显示点赞的信息
            try {
                // Shows the old count plus one, then stores that same value; e.g. praise_num 5
                // displays "6" and becomes 6.
                activity.praiseNumView.setText((activity.detailApi.getPraise_num() + 1) + "");
                Drawable drawable = activity.getResources().getDrawable(R.drawable.praised);
                // setCompoundDrawables uses the drawable's own bounds, so they are set here to its
                // minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                activity.praiseNumView.setCompoundDrawables(drawable, null, null, null);
                activity.detailApi.setPraise_num(activity.detailApi.getPraise_num() + 1);
            } catch (Exception e) {

            }
        } else {
            activity.showMessage(resultApi.getMsg());
        }
    }
}
