package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * STAND-IN for Tencent LiteAV's TXVodPlayer (the video SDK can't be had): keeps the play state the code drives
 * (start, pause, resume, stop) and reports the events a player reports to its listener on the main thread
 * (PLAY_EVT_PLAY_BEGIN when a play starts, PLAY_EVT_PLAY_END when it is stopped). No video is decoded.
 */
public class TXVodPlayer {

    public static final int PLAY_EVT_PLAY_BEGIN = 2004;
    public static final int PLAY_EVT_PLAY_END = 2006;
    public static final int PLAY_ERR_NET_DISCONNECT = -2301;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TXCloudVideoView playerView;
    private TXVodPlayConfig config;
    private ITXVodPlayListener listener;
    private String url;
    private boolean playing;

    public TXVodPlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.playerView = view;
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config;
    }

    public void setPlayListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    /** @return 0 when the play starts, -1 for an empty url */
    public int startPlay(String url) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        this.url = url;
        playing = true;
        report(PLAY_EVT_PLAY_BEGIN);
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        if (url != null) {
            playing = true;
        }
    }

    /**
     * clearLastFrame is ignored here, since nothing is drawn; in LiteAV, true also clears the last
     * picture left in the view.
     */
    public int stopPlay(boolean clearLastFrame) {
        if (url != null) {
            report(PLAY_EVT_PLAY_END);
        }
        playing = false;
        url = null;
        return 0;
    }

    private void report(final int event) {
        handler.post(() -> {
            if (listener != null) {
                Bundle param = new Bundle();
                param.putString("EVT_MSG", url);
                listener.onPlayEvent(TXVodPlayer.this, event, param);
            }
        });
    }
}
