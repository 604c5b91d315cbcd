/*
 * Receives the result of posting a sub-reply to one reply row and inserts it into the list. It
 * holds the target LbbsPostReplyInfo and the text that was sent. Both terminal callbacks set
 * canReply back to true and dismiss the progress dialog. On success the comment box is cleared and
 * hidden, and the new sub-reply is built from the reply id, the server's sub_id,
 * activity.pendingReply and the sent text before the list jumps to it.
 */
package selnotia.lbbs;

import android.view.View;
import android.widget.Toast;

import com.eltevio.dgc.entity.content.ReplyCommentResult;
import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;

import selnotia.gamecommunity.R;

class ReplyCommentSubscriber extends ApiSubscriber {
    final LbbsPostViewActivity activity;
    final LbbsPostReplyInfo replyInfo;
    final String content;
    ReplyCommentSubscriber(LbbsPostViewActivity activity, LbbsPostReplyInfo replyInfo, String content) {
        this.activity = activity;
        this.replyInfo = replyInfo;
        this.content = content;
    }
    @Override
    public void onNext(Object result) {
        ReplyCommentResult replyCommentResult = (ReplyCommentResult) result;
        handleResult(replyCommentResult);
    }

    @Override
    protected void onError(ApiException ex) {
        activity.canReply = true;
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getContext(), ex.getMessage() + "", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCompleted() {
        activity.canReply = true;
        activity.progressDialog.dismiss();
    }

    public void handleResult(ReplyCommentResult replyCommentResult) {
        if (replyCommentResult.isRet()) {
            activity.commentControl.reset();
            activity.commentControl.setVisibility(View.GONE);
            PostSubReply subReply = PostSubReply.create(replyInfo.replyId,
                    replyCommentResult.getSub_id(),
                    activity.pendingReply, content);
            int newpos = activity.replyAdapter.addSubReply(subReply);
            // addSubReply returns an adapter position, and ListView positions count header views
            // first; e.g. position 3 with one header selects row 4.
            activity.listView.setSelection(newpos + activity.listView.getHeaderViewsCount());
            Toast.makeText(activity.getContext(), activity.getString(R.string.oc_me_comm_success),
                    Toast.LENGTH_SHORT).show();
        } else {
            activity.showMessage(replyCommentResult.getMsg());
        }
    }
}
