package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * STAND-IN for Tencent LiteAV's TXCloudVideoView (the video SDK can't be had): the view a player or a camera preview
 * renders into. Here a plain empty FrameLayout: nothing is decoded or drawn.
 */
public class TXCloudVideoView extends FrameLayout {

    private boolean hardwareDecode;
    private boolean destroyed;

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enableHardwareDecode(boolean enable) {
        hardwareDecode = enable;
    }

    /** Releases the surface; afterwards nothing renders into this view. */
    public void onDestroy() {
        destroyed = true;
        removeAllViews();
    }
}
