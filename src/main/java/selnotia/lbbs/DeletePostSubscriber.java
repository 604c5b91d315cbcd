/*
 * Receives the result of deleting the shown post and closes the activity when the server reports
 * success. Both terminal callbacks clear activity.fetchingReplies, so that flag is released
 * whether the call ends normally or with an error. Toasts use activity.hostContext rather than the
 * activity itself.
 */
package selnotia.lbbs;

import android.widget.Toast;

import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;

import selnotia.gamecommunity.R;

class DeletePostSubscriber extends ApiSubscriber {
    final LbbsPostViewActivity activity;
    DeletePostSubscriber(LbbsPostViewActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onNext(Object result) {
        ResultApi resultApi = (ResultApi) result; // 删除帖子返回结果
        handleDelete(resultApi);
    }

    @Override
    protected void onError(ApiException ex) {
        activity.fetchingReplies = false;
        Toast.makeText(activity.hostContext, ex.getMessage(), Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onCompleted() {
        activity.fetchingReplies = false;
    }

    public void handleDelete(ResultApi resultApi) {
        if (resultApi.isRet()) { // 删除帖子成功
            Toast.makeText(
                    activity.hostContext,
                    activity.getString(R.string.oc_posts_details_delete_success),
                    Toast.LENGTH_SHORT).show();
            // Success ends the screen with finish() right after the toast; no other activity state
            // is changed on this path.
            activity.finish(); // 关闭当前的Activity
        } else { // 删除帖子失败
            // The server's message is appended directly after the fixed failure text, with no
            // separator between them.
            Toast.makeText(activity.hostContext,
                    activity.getString(R.string.oc_posts_details_delete_fail)
                            + resultApi.getMsg(), Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
