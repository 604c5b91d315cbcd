/*
 * Dispatches a tap on an entry of the post's gallery menu to the matching activity action, API
 * state change or screen. The tapped text is compared in order against the items array given by
 * the activity, so the array's order defines what each entry does. Most branches read the post id
 * and flags from the activity's detailApi, and one opens a content dialog whose callback keeps a
 * reference back to this listener.
 */
package selnotia.lbbs;

import android.content.Intent;

import com.eltevio.dgc.activity.PayHistoryActivity;
import com.eltevio.dgc.activity.VisitorInfoListActivity;
import com.eltevio.dgc.adapter.GalleryAdapter;
import com.eltevio.dgc.adapter.PostTagAdapter;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.xiaonei.widget.content.ContentDialog;

import selnotia.gamecommunity.R;

class PostMenuListener implements GalleryAdapter.OnGalleryItemClickListener {
	/**
	 * Labels matched by position; index 0 is edit and index 15 is push count. When no label
	 * matches, all sixteen are read, so a shorter array throws.
	 */
	final String[] items;
	final LbbsPostViewActivity activity;

	PostMenuListener(LbbsPostViewActivity activity, String[] items) {
		this.activity = activity;
		this.items = items;
	}

	public void onItemClick(String item, int position) {
		// The share menu is closed first, whichever entry was chosen.
		if(this.activity.shareMenu != null && this.activity.shareMenu.isShowing()) {
			this.activity.shareMenu.dismiss();
		}

		// If two labels are equal, only the earlier index's action runs.
		if(item.equals(this.items[0])) {
			this.activity.editPost();
		} else if(item.equals(this.items[1])) {
			this.activity.confirmDelete();
		} else if(item.equals(this.items[2])) {
			this.activity.refreshAll();
		} else if(item.equals(this.items[3])) {
			Intent intent = new Intent();
			intent.setClass(this.activity, VisitorInfoListActivity.class);
			intent.putExtra("from", "lbbs_post");
			intent.putExtra("kind_id", this.activity.detailApi.getPost_id());
			this.activity.startActivity(intent);
		} else if(item.equals(this.items[4])) {
			// Sends the opposite of the current top state: a topFlag of 2 gives 0, and a topFlag
			// of 0 gives 1.
			this.activity.setTopPost(this.activity.detailApi.getPost_id(), this.activity.topFlag != 0 ? 0 : 1);
		} else if(item.equals(this.items[5])) {
			PostTagAdapter.setPostState(this.activity.hostContext, this.activity.detailApi.getPost_id(), this.activity.notTop, 1);
		} else if(item.equals(this.items[6])) {
			this.activity.recommendPost(this.activity.recommended);
		} else if(item.equals(this.items[7])) {
			// Bit 2 of the post flag is tested, and its inverse is sent. For example, a flag of 6
			// has bit 2 set, so false is passed with mask 2.
			boolean flagged = (this.activity.detailApi.getFlag() & 2) > 0;
			PostTagAdapter.setPostState(this.activity.hostContext, this.activity.detailApi.getPost_id(), !flagged, 2);
		} else if(item.equals(this.items[8])) {
			// Same toggle as above, for bit 4: a flag of 6 sends false, and a flag of 2 sends
			// true.
			boolean flagged = (this.activity.detailApi.getFlag() & 4) > 0;
			PostTagAdapter.setPostState(this.activity.hostContext, this.activity.detailApi.getPost_id(), !flagged, 4);
		} else if(item.equals(this.items[9])) {
			// Requests the opposite of the post's current slide state.
			this.activity.preLoadCheckSlide(!this.activity.detailApi.isSlide_post());
		} else if(item.equals(this.items[10])) {
			// Same toggle, for bit 64: a flag of 64 sends false.
			boolean flagged = (this.activity.detailApi.getFlag() & 64) > 0;
			PostTagAdapter.setPostState(this.activity.hostContext, this.activity.detailApi.getPost_id(), !flagged, 64);
		} else if(item.equals(this.items[11])) {
			// Type 1 dialog, given kind status, app kind and kind id, with a callback that refers
			// back here. The type 2 dialog below gets only the kind id and no callback.
			ContentDialog contentDialog = new ContentDialog(this.activity, 1, this.activity.detailApi.getPost_id());
			contentDialog.setCallback(new ContentDialogCallback(this));
			contentDialog.setKindInfo(this.activity.detailApi.getK_status(), PrefsHelper.getInstance().getAppKind(), this.activity.detailApi.getKind_id());
			contentDialog.showAt(this.activity.findViewById(R.id.root_view));
		} else if(item.equals(this.items[12])) {
			ContentDialog contentDialog = new ContentDialog(this.activity, 2, this.activity.detailApi.getPost_id());
			contentDialog.setKindId(this.activity.detailApi.getKind_id());
			contentDialog.showAt(this.activity.findViewById(R.id.root_view));
		} else if(item.equals(this.items[13])) {
			this.activity.requestTemplate();
		} else if(item.equals(this.items[14])) {
			Intent intent = new Intent(this.activity, PayHistoryActivity.class);
			intent.putExtra("postId", this.activity.detailApi.getPost_id());
			this.activity.startActivity(intent);
		} else if(item.equals(this.items[15])) {
			this.activity.requestPushCount(new PushCountSubscriber(this.activity));
		}

	}
}
