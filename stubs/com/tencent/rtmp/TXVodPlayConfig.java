package com.tencent.rtmp;

/**
 * STAND-IN for Tencent LiteAV's TXVodPlayConfig: the player's cache settings.
 */
public class TXVodPlayConfig {

    String cacheFolderPath;
    int maxCacheItems;

    public void setCacheFolderPath(String path) {
        this.cacheFolderPath = path;
    }

    public void setMaxCacheItems(int maxCacheItems) {
        this.maxCacheItems = maxCacheItems;
    }
}
