/*
 * Toggles the video between pause and resume on each tap; until a player exists, the tap does
 * nothing.
 */
package selnotia.lbbs;

import android.view.View;

/**
 * 点视频：暂停或继续播放
 */
class VideoClickListener implements View.OnClickListener {
    final LbbsPostViewActivity activity;

    VideoClickListener(LbbsPostViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.vodPlayer == null) {
            return;
        }
        if (activity.vodPlayer.isPlaying()) {
            activity.vodPlayer.pause();
        } else {
            activity.vodPlayer.resume();
        }
    }
}
