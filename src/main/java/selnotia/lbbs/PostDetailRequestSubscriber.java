/*
 * Handles a detail refresh that leaves the replies alone. When the server accepts it, the
 * activity's stored detail object is bound to the page again. A refusal shows the server's
 * message, and an error shows a toast.
 */
package selnotia.lbbs;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.PostsDetailsApi;

/**
 * 只刷新帖子内容（不含回复）
 */
class PostDetailRequestSubscriber extends ApiSubscriber<PostsDetailsApi> {
    final LbbsPostViewActivity activity;

    PostDetailRequestSubscriber(LbbsPostViewActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onError(ApiException ex) {
        activity.showToast(ex.getMessage());
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(PostsDetailsApi result) {
        if (result.isRet()) {
            activity.bindDetails(activity.detailApi);
        } else {
            activity.showMessage(result.getMsg());
        }
    }
}
