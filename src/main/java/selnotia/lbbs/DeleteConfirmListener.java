/*
 * On confirming the dialog, sends the delete request for the current post with the user's id. The
 * request runs on an IO thread, and its result is delivered on the main thread to a
 * DeletePostSubscriber.
 */
package selnotia.lbbs;

import android.content.DialogInterface;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.util.prefs.PrefsHelper;

/**
 * 确认删除帖子
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final LbbsPostViewActivity activity;

    DeleteConfirmListener(LbbsPostViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.fetchingReplies = true;
        ApiClient.getForumApi().deletePost(activity.detailApi.getPost_id(), PrefsHelper.getInstance().getSUdid())
                .compose(SchedulerTransformers.ioToMain())
                .subscribe(new DeletePostSubscriber(activity));
    }
}
