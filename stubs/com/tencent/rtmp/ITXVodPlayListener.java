package com.tencent.rtmp;

import android.os.Bundle;

/**
 * STAND-IN for Tencent LiteAV's ITXVodPlayListener: the player's events (TXLiveConstants.PLAY_EVT_*).
 */
public interface ITXVodPlayListener {

    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
