/*
 * Receives the result of replying to the shown post. It carries the sent text and the reply time
 * given at construction, and on success passes both, with the server result, to
 * activity.onReplyResult. Both terminal callbacks set canReply back to true and dismiss the
 * progress dialog. onError toasts the message, and the + "" turns a null message into the text
 * "null".
 */
package selnotia.lbbs;

import android.view.View;
import android.widget.Toast;

import com.eltevio.dgc.entity.content.ReplyPostResult;
import com.eltevio.xiaonei.common.FileUtils;
import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.waychel.tools.log.Logger;

class ReplyPostSubscriber extends ApiSubscriber {
    final LbbsPostViewActivity activity;
    final String content;
    final long replyTime;
    ReplyPostSubscriber(LbbsPostViewActivity activity, String content, long replyTime) {
        this.activity=activity;
        this.content=content;
        this.replyTime=replyTime;
    }
    @Override
    public void onNext(Object result) {
        ReplyPostResult replyResult = (ReplyPostResult) result;
        handleResult(replyResult);
    }

    @Override
    protected void onError(ApiException ex) {
        activity.canReply=true;
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getContext(), ex.getMessage() + "", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCompleted() {
        activity.canReply = true;
        activity.progressDialog.dismiss();
    }

    public void handleResult(ReplyPostResult replyResult) {
        if (replyResult.isRet()) {
            // On success the whole directory from FileUtils.getTempDir() is deleted recursively
            // before the comment box is cleared and hidden.
            FileUtils.deleteRecursively(FileUtils.getTempDir());
            activity.commentControl.reset();
            activity.commentControl.setVisibility(View.GONE);
            Logger.debug("评论结果++" + replyResult.toString());
            activity.onReplyResult(replyResult, content, replyTime);
        } else {
            activity.showMessage(replyResult.getMsg());
        }
    }
}
