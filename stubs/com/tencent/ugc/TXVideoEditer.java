package com.tencent.ugc;

/**
 * STAND-IN for Tencent LiteAV's TXVideoEditer (the video editor can't be had): only the preview listener the code
 * registers; no video is decoded, so no preview progress is reported.
 */
public class TXVideoEditer {

    private TXVideoPreviewListener previewListener;

    public void setTXVideoPreviewListener(TXVideoPreviewListener listener) {
        this.previewListener = listener;
    }

    public interface TXVideoPreviewListener {
        void onPreviewProgress(int timeMs);

        void onPreviewFinished();
    }
}
