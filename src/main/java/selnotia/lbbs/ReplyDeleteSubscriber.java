/*
 * Handles the result of deleting a sub-reply. On success it shows a toast and removes the reply
 * from the adapter's list, then refreshes the list; otherwise it shows the fail text with the
 * server message. It reaches the adapter through the click listener chain.
 */
package selnotia.lbbs;

import android.widget.Toast;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.ResultApi;

import selnotia.gamecommunity.R;

class ReplyDeleteSubscriber extends ApiSubscriber<ResultApi> {
	final ReplyDeleteListener parent;

	ReplyDeleteSubscriber(ReplyDeleteListener parent) {
		this.parent = parent;
	}

	protected void onError(ApiException error) {
	}

	public void onNext(ResultApi result) {
		this.handleResult(result);
	}

	public void onCompleted() {
	}

	public void handleResult(ResultApi result) {
		if(result.isRet()) {
			Toast.makeText(this.parent.deleteListener.adapter.context, this.parent.deleteListener.adapter.context.getString(R.string.oc_posts_details_delete_success), Toast.LENGTH_SHORT).show();
			// When the list is null the toast still appears, but nothing is removed or redrawn.
			// notifyDataSetChanged must follow the removal so the list view matches the data.
			if(this.parent.deleteListener.adapter.replies != null) {
				this.parent.deleteListener.adapter.replies.remove(this.parent.deleteListener.reply);
				this.parent.deleteListener.adapter.notifyDataSetChanged();
			}
		} else {
			Toast.makeText(this.parent.deleteListener.adapter.context, this.parent.deleteListener.adapter.context.getString(R.string.oc_posts_details_delete_fail) + result.getMsg(), Toast.LENGTH_SHORT).show();
		}

	}
}
