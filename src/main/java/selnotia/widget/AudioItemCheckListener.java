/*
 * Click handler for one audio row: passes that row's id and length to
 * UserAudioList.finishWithResult.
 */
package selnotia.widget;

import android.view.View;

/** 勾选一条语音：以它为结果关闭选择框 */
class AudioItemCheckListener implements View.OnClickListener {
	final UserAudioList audioList;
	final UserAudioList.AudioItem item;

	AudioItemCheckListener(UserAudioList audioList, UserAudioList.AudioItem item) {
		this.audioList = audioList;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		audioList.finishWithResult(item.id, item.length);
	}
}
