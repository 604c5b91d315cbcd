/*
 * Receives the post-details response for LbbsPostViewActivity and either fills the screen or hands
 * the refusal to ChannelPermissionHelper. onNext casts to PostsDetailsApi and calls handleDetails.
 * onCompleted dismisses the loading dialog, while onError shows the error text in it. Both clear
 * activity.loadingPosts so another load can start.
 */
package selnotia.lbbs;

import android.text.TextUtils;

import com.eltevio.dgc.channel.listeners.ChannelPermissionHelper;
import com.eltevio.dgc.entity.api.PostsDetailsApi;
import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.waychel.tools.log.Logger;

import java.util.List;

class PostDetailsSubscriber extends ApiSubscriber {
    final LbbsPostViewActivity activity;
    PostDetailsSubscriber(LbbsPostViewActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onNext(Object result) {
        PostsDetailsApi markPostDetailsApi = (PostsDetailsApi) result;
        // 解析返回结果
        handleDetails(markPostDetailsApi);
    }

    @Override
    public void onCompleted() {
        activity.loadingDialog.dismiss();
        activity.loadingPosts = false;
    }

    @Override
    protected void onError(ApiException ex) {
        activity.loadingDialog.showError(ex.getMessage());
        activity.loadingPosts = false;
    }

    public void handleDetails(PostsDetailsApi markPostDetailsApi) {
        if (markPostDetailsApi.isRet()) {

            // The success path reads activity.detailApi: it binds it, turns it into reply rows,
            // appends them and reports the load, then rebuilds the adapter and sets
            // scrollToBottom.
            activity.bindDetails(activity.detailApi);
            List<LbbsPostReplyInfo> infoList = LbbsPostReplyInfo.fromDetails(activity.detailApi);
            activity.appendReplies(infoList);
            // The count is the size of the response list, or 0 when that list is null; isNot_have
            // is passed through unchanged.
            activity.onRepliesLoaded(markPostDetailsApi.isRet(),
                    markPostDetailsApi.getList() != null ? markPostDetailsApi.getList().size() : 0,
                    markPostDetailsApi.isNot_have());
            activity.initAdapter();
            activity.scrollToBottom = true;
            Logger.debug(activity.detailApi.toString());
        } else {
            if (!TextUtils.isEmpty(markPostDetailsApi.getAction()) && !TextUtils.isEmpty(markPostDetailsApi.getKind_id())) {
                int kind = 0;
                try {
                    kind = Integer.parseInt(markPostDetailsApi.getKind_id());
                } finally {
                    ChannelPermissionHelper.getInstance().handleAction(activity, markPostDetailsApi, kind, markPostDetailsApi.getAction());
                }
            } else {
                activity.showMessage(markPostDetailsApi.msg);
            }

        }
    }
}
