/*
 * Click handler that holds a reply-delete listener; its onClick body is empty, so a click changes
 * nothing.
 */
package selnotia.lbbs;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final PostReplyAdapter2.ReplyDeleteClickListener listener;

	CancelClickListener(PostReplyAdapter2.ReplyDeleteClickListener listener) {
		this.listener = listener;
	}

	public void onClick(View view) {
	}
}
