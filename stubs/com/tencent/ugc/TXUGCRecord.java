package com.tencent.ugc;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * STAND-IN for Tencent LiteAV's TXUGCRecord (the camera recorder can't be had): there is no camera; a record
 * "records" by writing a video file (one part per recorded stretch, joined on stop) and a cover picture into the
 * app's cache directory, and reports progress and the finished record to the listener on the main thread, as the
 * recorder does. The file's size follows the recorded time.
 */
public class TXUGCRecord {

    /** bytes written per recorded second (a small stand-in for the encoded video) */
    static final int BYTES_PER_SECOND = 16 * 1024;

    private static TXUGCRecord instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TXUGCPartsManager partsManager = new TXUGCPartsManager();
    private TXRecordCommon.ITXVideoRecordListener listener;
    private TXRecordCommon.TXUGCSimpleConfig config;
    private boolean previewing;
    private boolean recording;
    private boolean frontCamera = true;
    private long partStart;
    private long recordedMs;

    private TXUGCRecord(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TXUGCRecord getInstance(Context context) {
        if (instance == null) {
            instance = new TXUGCRecord(context);
        }
        return instance;
    }

    public void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener) {
        this.listener = listener;
    }

    public int startCameraSimplePreview(TXRecordCommon.TXUGCSimpleConfig config, TXCloudVideoView view) {
        this.config = config;
        this.frontCamera = config.isFront;
        previewing = true;
        return 0;
    }

    public void stopCameraPreview() {
        previewing = false;
    }

    public boolean switchCamera(boolean front) {
        frontCamera = front;
        return true;
    }

    /** @return 0 when the record starts, -1 when already recording */
    public int startRecord() {
        if (recording) {
            return TXRecordCommon.START_RECORD_ERR_IS_IN_RECORDING;
        }
        recording = true;
        recordedMs = 0;
        partsManager.deleteAllParts();
        partStart = SystemClock.uptimeMillis();
        return TXRecordCommon.START_RECORD_OK;
    }

    public void pauseRecord() {
        if (recording && partStart > 0) {
            closePart();
        }
    }

    public void resumeRecord() {
        if (recording && partStart == 0) {
            partStart = SystemClock.uptimeMillis();
        }
    }

    /** Ends the record: the parts are joined into one video file, then the listener gets the result. */
    public int stopRecord() {
        if (!recording) {
            return -1;
        }
        if (partStart > 0) {
            closePart();
        }
        recording = false;
        final TXRecordCommon.TXRecordResult result = new TXRecordCommon.TXRecordResult();
        try {
            File dir = new File(context.getCacheDir(), "txrecord");
            dir.mkdirs();
            long stamp = System.currentTimeMillis();
            File video = new File(dir, "record_" + stamp + ".mp4");
            try (FileOutputStream out = new FileOutputStream(video)) {
                for (String part : partsManager.parts) {
                    out.write(java.nio.file.Files.readAllBytes(new File(part).toPath()));
                }
            }
            File cover = new File(dir, "record_" + stamp + ".jpg");
            try (FileOutputStream out = new FileOutputStream(cover)) {
                out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
            }
            result.retCode = TXRecordCommon.RECORD_RESULT_OK;
            result.descMsg = "ok";
            result.videoPath = video.getAbsolutePath();
            result.coverPath = cover.getAbsolutePath();
        } catch (IOException e) {
            result.retCode = TXRecordCommon.RECORD_RESULT_FAILED;
            result.descMsg = e.getMessage();
        }
        final long duration = recordedMs;
        handler.post(() -> {
            if (listener != null) {
                listener.onRecordProgress(duration);
                listener.onRecordComplete(result);
            }
        });
        return 0;
    }

    public void stopBGM() {
    }

    public TXUGCPartsManager getPartsManager() {
        return partsManager;
    }

    public void release() {
        previewing = false;
        recording = false;
        listener = null;
        synchronized (TXUGCRecord.class) {
            instance = null;
        }
    }

    /** Writes the stretch recorded since the last start/resume as one part (at least one frame's worth). */
    private void closePart() {
        long ms = Math.max(1, SystemClock.uptimeMillis() - partStart);
        partStart = 0;
        recordedMs += ms;
        File dir = new File(context.getCacheDir(), "txrecord");
        dir.mkdirs();
        File part = new File(dir, "part_" + partsManager.parts.size() + "_" + System.nanoTime());
        byte[] data = new byte[(int) Math.max(1024, ms * BYTES_PER_SECOND / 1000)];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 31 + partsManager.parts.size());
        }
        try (FileOutputStream out = new FileOutputStream(part)) {
            out.write(data);
            partsManager.parts.add(part.getAbsolutePath());
        } catch (IOException e) {
            Bundle param = new Bundle();
            param.putString("EVT_MSG", e.getMessage());
            if (listener != null) {
                listener.onRecordEvent(TXRecordCommon.RECORD_RESULT_FAILED, param);
            }
        }
    }
}
