/*
 * Click handler for the "load more" text; it asks UserAudioList to load a page.
 */
package selnotia.widget;

import android.view.View;

/** 点击“加载更多”加载下一页 */
class AudioListLoadMoreListener implements View.OnClickListener {
	final UserAudioList audioList;

	AudioListLoadMoreListener(UserAudioList audioList) {
		this.audioList = audioList;
	}

	@Override
	public void onClick(View v) {
		audioList.loadPage();
	}
}
