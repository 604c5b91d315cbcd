/*
 * Receives the result of the follow request. A success hides the given follow button and shows a
 * toast; a refusal shows the server's message. The loading dialog is dismissed on both completion
 * and error, since either one can end the request.
 */
package selnotia.lbbs;

import android.view.View;
import android.widget.TextView;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.PostsDetailsApi;
import com.eltevio.dgc.entity.api.ResultApi;

/**
 * 关注作者的结果：成功后隐藏关注按钮
 */
class FollowUserSubscriber extends ApiSubscriber<ResultApi> {
    final LbbsPostViewActivity activity;
    final PostsDetailsApi api;
    final TextView followView;

    FollowUserSubscriber(LbbsPostViewActivity activity, PostsDetailsApi api, TextView followView) {
        this.activity = activity;
        this.api = api;
        this.followView = followView;
    }

    @Override
    protected void onError(ApiException ex) {
        activity.loadingDialog.dismiss();
        activity.showToast(ex.getMessage());
    }

    @Override
    public void onCompleted() {
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onNext(ResultApi result) {
        // A ret of false still arrives through onNext, so the server's message is shown here
        // instead of being handled as an error.
        if (result.isRet()) {
            followView.setVisibility(View.GONE);
            activity.showToast("关注成功");
        } else {
            activity.showToast(result.getMsg());
        }
    }
}
