/*
 * Sends a delete request for one sub-reply on click, using ids taken from the wrapped adapter
 * listener's reply plus stored session values. The reply is observed on the scheduler pair from
 * ioMainDelayError and handled by ReplyDeleteSubscriber.
 */
package selnotia.lbbs;

import android.view.View;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.util.prefs.PrefsHelper;

class ReplyDeleteListener implements View.OnClickListener {
	final PostReplyAdapter2.ReplyDeleteClickListener deleteListener;

	ReplyDeleteListener(PostReplyAdapter2.ReplyDeleteClickListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	public void onClick(View view) {
		ApiClient.getForumApi().deleteSubReply(this.deleteListener.reply.sub_id, this.deleteListener.reply.reply_id, PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid()).compose(SchedulerTransformers.ioMainDelayError()).subscribe(new ReplyDeleteSubscriber(this));
	}
}
