/*
 * Receives one page of replies. On success it converts each entry with the activity's detail,
 * records the page number, appends the replies, reports how many arrived and rebuilds the adapter.
 * loadingMore is cleared on both completion and error, so another page can be requested.
 */
package selnotia.lbbs;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.ReplyList;
import com.eltevio.dgc.entity.content.CommonResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 按页加载的回复：追加到列表
 */
class LoadRepliesSubscriber extends ApiSubscriber<CommonResult<List<ReplyList>>> {
    final LbbsPostViewActivity activity;
    final int pageNo;

    LoadRepliesSubscriber(LbbsPostViewActivity activity, int pageNo) {
        this.activity = activity;
        this.pageNo = pageNo;
    }

    @Override
    protected void onError(ApiException ex) {
        activity.loadingMore = false;
        activity.showToast(ex.getMessage());
    }

    @Override
    public void onCompleted() {
        activity.loadingMore = false;
    }

    @Override
    public void onNext(CommonResult<List<ReplyList>> result) {
        if (result.isRet()) {
            List<LbbsPostReplyInfo> infoList = new ArrayList<>();
            // A null list counts as zero replies but still updates the page number.
            if (result.getT() != null) {
                for (ReplyList reply : result.getT()) {
                    infoList.add(LbbsPostReplyInfo.fromReply(activity.detailApi, reply));
                }
            }
            // replyPage changes only when the server accepts the request; a refused or failed load
            // leaves it as it was.
            activity.replyPage = pageNo;
            activity.appendReplies(infoList);
            activity.onRepliesLoaded(true, infoList.size(), false);
            activity.initAdapter();
        } else {
            activity.showMessage(result.getMsg());
        }
    }
}
