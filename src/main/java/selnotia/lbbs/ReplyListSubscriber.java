/*
 * Receives one page of replies for the shown post and appends it to the activity's list. A
 * successful result is written to JSON with Gson and parsed again as a JSONObject, so
 * LbbsPostReplyInfo.fromReplyJson can read it. A failed result changes nothing. Both terminal
 * callbacks clear activity.loadingMore, and onError only prints the stack trace.
 */
package selnotia.lbbs;

import com.google.gson.Gson;
import com.eltevio.dgc.entity.ReplyList;
import com.eltevio.dgc.entity.content.CommonResult;
import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ReplyListSubscriber extends ApiSubscriber {
    final LbbsPostViewActivity activity;
    ReplyListSubscriber(LbbsPostViewActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onNext(Object result) {
        CommonResult<List<ReplyList>> replyListApi = (CommonResult<List<ReplyList>>) result;// 帖子回复列表返回结果
        handleReplyList(replyListApi);
    }

    @Override
    protected void onError(ApiException ex) {
        ex.printStackTrace();
        activity.loadingMore = false;
    }

    @Override
    public void onCompleted() {
        activity.loadingMore = false;
    }

    public void handleReplyList(CommonResult<List<ReplyList>> replyListApi) {
        if (replyListApi.isRet()) { // 返回结果正确

            JSONObject replyObj = null;
            try {
                replyObj = new JSONObject(new Gson().toJson(replyListApi));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            List<LbbsPostReplyInfo> infoList = LbbsPostReplyInfo.fromReplyJson(activity.detailApi, replyObj);
            activity.appendReplies(infoList);
            // The page size comes from getT(), and the third argument is always false on this
            // path.
            activity.onRepliesLoaded(replyListApi.isRet(), replyListApi.getT().size(), false);
            activity.initAdapter();
        }
    }
}
