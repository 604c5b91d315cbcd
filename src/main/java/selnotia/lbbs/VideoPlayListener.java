/*
 * Listens to the video player. On the play-begin event it hides the cover image if one exists.
 * When playback ends it starts the same URL again, so the video loops, unless the activity is
 * finishing. Network status is only logged.
 */
package selnotia.lbbs;

import android.os.Bundle;
import android.view.View;

import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.waychel.tools.log.Logger;

/**
 * 视频开始播放后隐藏封面，播完从头再播
 */
class VideoPlayListener implements ITXVodPlayListener {
    final LbbsPostViewActivity activity;
    final String url;

    VideoPlayListener(LbbsPostViewActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        if (event == TXVodPlayer.PLAY_EVT_PLAY_BEGIN) {
            if (activity.coverImageView != null) {
                activity.coverImageView.setVisibility(View.GONE);
            }
        } else if (event == TXVodPlayer.PLAY_EVT_PLAY_END && !activity.isFinishing()) {
            player.startPlay(url);
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {
        Logger.debug("video net status: " + status);
    }
}
