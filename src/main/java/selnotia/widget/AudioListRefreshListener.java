/*
 * Click handler for the error text; it asks UserAudioList to load a page again.
 */
package selnotia.widget;

import android.view.View;

/** 加载出错后点击重新加载当前页 */
class AudioListRefreshListener implements View.OnClickListener {
	final UserAudioList audioList;

	AudioListRefreshListener(UserAudioList audioList) {
		this.audioList = audioList;
	}

	@Override
	public void onClick(View v) {
		audioList.loadPage();
	}
}
