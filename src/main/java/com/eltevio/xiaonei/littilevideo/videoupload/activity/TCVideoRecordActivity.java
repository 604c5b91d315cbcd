/*
 * Drives camera preview and recording through the recorder, then uploads the result in two steps
 * through the shared upload client. Clicks move between idle, recording and paused states; the
 * recorder's completion callback starts the video upload, onSuccess tells video from cover by
 * comparing the finished file path with videoPath, and the cover's success opens the settings
 * screen with both paths and both server ids. onDestroy releases the recorder and detaches this
 * activity from the upload client only while it is still the registered callback.
 */
package com.eltevio.xiaonei.littilevideo.videoupload.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.content.UploadChunkFileResult;
import com.eltevio.dgc.mvp.callback.UploadListener2;
import com.eltevio.upload.UploadClient;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCRecord;
import com.waychel.tools.log.Logger;

import selnotia.gamecommunity.R;
import selnotia.widget.LoadingDialog;

/**
 * 录制短视频：录好后分块上传视频和封面，再去填写描述（extra_data 1：小视频，0：小买卖的商品视频）
 */
public class TCVideoRecordActivity extends BaseFragmentActivity implements View.OnClickListener,
        TXRecordCommon.ITXVideoRecordListener, UploadListener2<UploadChunkFileResult> {

    private TXUGCRecord recorder;
    private TXCloudVideoView videoView;
    private TextView recordButton;
    private TextView pauseButton;
    /**
     * One dialog is reused for every step; progress, errors and the upload stages all change the
     * same instance.
     */
    private LoadingDialog loadingDialog;
    /**
     * True between a successful startRecord and the next stop; pause clicks are ignored while
     * false.
     */
    private boolean recording;
    /**
     * Meaningful only while recording, and reset to false on each new start.
     */
    private boolean paused;
    /**
     * Starts on the front camera to match the preview config; each switch flips it before telling
     * the recorder.
     */
    private boolean frontCamera = true;
    /**
     * Read from the extra_data extra and only forwarded to the settings screen.
     */
    private int mode;
    /**
     * Set from the recording result; besides being forwarded, it lets onSuccess tell the video
     * upload from the cover upload.
     */
    private String videoPath;
    private String coverPath;
    /**
     * Server id of the uploaded video, held until the cover upload finishes so both ids travel
     * together.
     */
    private int videoId;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_record_video);
    }

    @Override
    protected void initViews() {
        // A missing extra defaults to 1, the little-video mode.
        mode = getIntent().getIntExtra("extra_data", 1);
        loadingDialog = new LoadingDialog(this);
        // The application context is passed rather than this activity; the listener set next is
        // cleared again in onDestroy.
        recorder = TXUGCRecord.getInstance(getApplicationContext());
        recorder.setVideoRecordListener(this);
        videoView = (TXCloudVideoView) findViewById(R.id.video_view);
        TXRecordCommon.TXUGCSimpleConfig config = new TXRecordCommon.TXUGCSimpleConfig();
        config.videoQuality = 1;
        config.isFront = frontCamera;
        // Durations are in milliseconds: at least 5 s and at most 60 s of video.
        config.minDuration = 5 * 1000;
        config.maxDuration = 60 * 1000;
        // Preview starts during view setup so the camera is live before the first record click.
        recorder.startCameraSimplePreview(config, videoView);
        recordButton = (TextView) findViewById(R.id.tv_record);
        recordButton.setText("开始录制");
        recordButton.setOnClickListener(this);
        pauseButton = (TextView) findViewById(R.id.tv_pause);
        pauseButton.setText("暂停");
        pauseButton.setOnClickListener(this);
        findViewById(R.id.tv_change_camera).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_record:
                // A second click stops the recording; the recorded file arrives later through
                // onRecordComplete.
                if (recording) {
                    recorder.stopRecord();
                    recordButton.setText("开始录制");
                    recording = false;
                } else if (recorder.startRecord() == TXRecordCommon.START_RECORD_OK) {
                    recordButton.setText("停止");
                    recording = true;
                    paused = false;
                }
                break;
            case R.id.tv_pause:
                // Pausing means nothing unless a recording is running.
                if (!recording) {
                    return;
                }
                if (paused) {
                    recorder.resumeRecord();
                    pauseButton.setText("暂停");
                } else {
                    recorder.pauseRecord();
                    pauseButton.setText("继续");
                }
                // Flipped after the calls above, so their branch is chosen from the old state.
                paused = !paused;
                break;
            case R.id.tv_change_camera:
                // The flag flips first so switchCamera gets the new side; e.g. front true becomes
                // false and the rear camera is requested.
                frontCamera = !frontCamera;
                recorder.switchCamera(frontCamera);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRecordEvent(int event, Bundle param) {
        // Events are only logged; recording state is driven by clicks and onRecordComplete.
        Logger.info("TCVideoRecordActivity -> onRecordEvent: " + event);
    }

    @Override
    public void onRecordProgress(long milliSecond) {
        // Integer division shows whole seconds, e.g. 12500 ms shows 12s.
        recordButton.setText("停止 " + milliSecond / 1000 + "s");
    }

    @Override
    public void onRecordComplete(TXRecordCommon.TXRecordResult result) {
        // A result without the OK code or without a file path stops here with the recorder's
        // description; no upload starts.
        if (result.retCode != TXRecordCommon.RECORD_RESULT_OK || result.videoPath == null) {
            showToast("录制失败：" + result.descMsg);
            return;
        }
        videoPath = result.videoPath;
        coverPath = result.coverPath;
        loadingDialog.showLoading("正在上传视频....");
        // The callback is registered before queryUpload so the first progress and result reach
        // this activity; the same client later uploads the cover.
        UploadClient.getInstance().setCallback(this);
        UploadClient.getInstance().queryUpload(getApplicationContext(), videoPath);
    }

    /**
     * Each report rewrites the dialog text with the progress string as given.
     */
    @Override
    public void onProgress(final String progress) {
        // 进度来自上传线程
        runOnUiThread(() -> loadingDialog.showLoading("正在上传 " + progress));
    }

    /**
     * filePath decides which upload finished; a failed result from either upload stops the chain
     * with its message in the dialog.
     */
    @Override
    public void onSuccess(UploadChunkFileResult result, String filePath) {
        if (!result.isRet()) {
            loadingDialog.showError(result.getMsg());
        } else if (filePath != null && filePath.equals(videoPath)) {
            // 视频已上传，再传封面
            videoId = result.getId();
            loadingDialog.showLoading("正在上传封面....");
            // The cover goes through the same client and callback, so its success comes back into
            // this method and takes the last branch because its path is not videoPath.
            UploadClient.getInstance().queryUpload(getApplicationContext(), coverPath);
        } else {
            // Any other path, including null, lands here; for the cover upload, result carries the
            // cover's id.
            loadingDialog.dismiss();
            // Extras carry video path, video id, cover path, cover id and mode, with both ids sent
            // as strings, e.g. ids 101 and 102 become "101" and "102".
            Intent intent = new Intent(this, AddVideoSettingActivity.class);
            intent.putExtra("extra_data", videoPath);
            intent.putExtra("extra_data_two", String.valueOf(videoId));
            intent.putExtra("extra_data_three", coverPath);
            intent.putExtra("extra_data_four", String.valueOf(result.getId()));
            intent.putExtra("extra_data_six", mode);
            startActivity(intent);
            // Finishing removes the record screen, so going back from the settings screen does not
            // return here.
            finish();
        }
    }

    @Override
    public void onFailure(String message, String filePath) {
        // A failure of either upload shows the message and ends the chain; filePath is not used.
        loadingDialog.showError(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the callback only while it is still this activity, so another screen that
        // registered itself on the shared client is not detached.
        if (UploadClient.getInstance().getCallback() == this) {
            UploadClient.getInstance().setCallback(null);
        }
        recorder.stopCameraPreview();
        // The listener is cleared before release so recorder events are no longer routed to this
        // destroyed activity.
        recorder.setVideoRecordListener(null);
        recorder.getPartsManager().deleteAllParts();
        recorder.release();
        videoView.onDestroy();
    }
}
