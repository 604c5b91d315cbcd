/*
 * Receives the result of removing the shown post from collections, working like CollectSubscriber
 * in reverse. On success it clears the collect flag in detailApi, copies that flag into collectMap
 * under the post id, and restores the uncollected icon, label and grey text colour. A failed
 * result always shows the fixed failure text and never the server message. Transport errors toast
 * their message, and completion does nothing.
 */
package selnotia.lbbs;

import android.widget.Toast;

import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;

import selnotia.gamecommunity.R;

class UnCollectSubscriber extends ApiSubscriber {
    final LbbsPostViewActivity activity;
    UnCollectSubscriber(LbbsPostViewActivity activity) {
        this .activity = activity;
    }
    @Override
    public void onNext(Object result) {
        ResultApi resultApi = (ResultApi) result;
        handleUnCollect(resultApi);
    }

    @Override
    protected void onError(ApiException ex) {
        Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCompleted() {

    }

    public void handleUnCollect(ResultApi resultApi) {
        if (resultApi.isRet()) { // 取消成功收藏的帖子成功
            Toast.makeText(
                    activity,
                    activity.getString(R.string.oc_posts_details_un_collect_success_toast),
                    Toast.LENGTH_SHORT).show();
            activity.detailApi.setCollect(false);// 设置收藏的信息
            // Must follow setCollect(false), since the stored value is read back from detailApi.
            activity.collectMap.put(activity.detailApi.getPost_id(), activity.detailApi.isCollect());
            activity.collectImage.setBackgroundResource(R.drawable.ic_collect);
            // Both collectImage and the compound drawable on collectDateView are switched, so the
            // two icons stay matched.
            activity.collectDateView.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.ic_collect, 0, 0);
            activity.collectDateView.setText(R.string.is_un_collect);
            activity.collectDateView.setTextColor(activity.getResources().getColor(
                    R.color.text_content_787878));
        } else {// 取消收藏失败
            Toast.makeText(
                    activity,
                    activity.getString(R.string.oc_posts_details_un_collect_fail_toast),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
