/*
 * Receives the purchase history check for the post. When the server accepts it, PayHistoryActivity
 * opens with the post id; otherwise the server's message is shown. The activity's fetchingReplies
 * flag is cleared whether the request completes or fails.
 */
package selnotia.lbbs;

import android.content.Intent;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.activity.PayHistoryActivity;
import com.eltevio.dgc.entity.content.PayHistory;

/**
 * 帖子的购买记录：有记录时打开记录页
 */
class OrderInfoSubscriber extends ApiSubscriber<PayHistory> {
    final LbbsPostViewActivity activity;

    OrderInfoSubscriber(LbbsPostViewActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onError(ApiException ex) {
        activity.fetchingReplies = false;
        activity.showToast(ex.getMessage());
    }

    @Override
    public void onCompleted() {
        activity.fetchingReplies = false;
    }

    @Override
    public void onNext(PayHistory result) {
        if (result.isRet()) {
            Intent intent = new Intent(activity, PayHistoryActivity.class);
            intent.putExtra("postId", activity.detailApi.getPost_id());
            activity.startActivity(intent);
        } else {
            activity.showMessage(result.getMsg());
        }
    }
}
