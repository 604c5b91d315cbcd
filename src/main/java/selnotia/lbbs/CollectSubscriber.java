/*
 * Receives the result of a collect request for the post shown in LbbsPostViewActivity and updates
 * that activity's state and views. onNext casts the result to ResultApi and passes it to
 * handleCollect. A transport error only shows its message as a toast, and completion does nothing.
 * On success the post's flag in detailApi and its entry in collectMap are set together, so the two
 * stay in step.
 */
package selnotia.lbbs;

import android.text.TextUtils;
import android.widget.Toast;

import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;

import selnotia.gamecommunity.R;

class CollectSubscriber extends ApiSubscriber {
    final LbbsPostViewActivity activity;
    CollectSubscriber(LbbsPostViewActivity activity) {
        this .activity = activity;
    }
    @Override
    public void onNext(Object result) {
        ResultApi resultApi = (ResultApi) result;
        handleCollect(resultApi);
    }

    @Override
    protected void onError(ApiException ex) {
        Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCompleted() {

    }

    public void handleCollect(ResultApi resultApi) {
        if (resultApi.isRet()) {  // 收藏成功
            Toast.makeText(
                    activity,
                    activity.getString(R.string.oc_posts_details_collect_success_toast),
                    Toast.LENGTH_SHORT).show();
            activity.detailApi.setCollect(true);// 设置收藏的信息
            // Must follow setCollect(true), because the stored value is read back from detailApi;
            // the map is keyed by post id.
            activity.collectMap.put(activity.detailApi.getPost_id(), activity.detailApi.isCollect());
            activity.collectImage.setBackgroundResource(R.drawable.ic_collected);
            activity.collectDateView.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.ic_collected, 0, 0);
            activity.collectDateView.setText(R.string.is_collect);
            activity.collectDateView.setTextColor(activity.getResources().getColor(R.color.color_ff7900));
        } else {// 收藏失败
            // An empty or null server message falls back to the fixed failure text; otherwise the
            // server's own text is shown.
            Toast.makeText(
                    activity,
                    TextUtils.isEmpty(resultApi.getMsg()) ? activity
                            .getString(R.string.oc_posts_details_collect_fail_toast)
                            : resultApi.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }


}
