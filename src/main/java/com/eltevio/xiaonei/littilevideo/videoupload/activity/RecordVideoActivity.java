/*
 * Previews the camera through the Tencent UGC recorder, records a short clip on button taps, then
 * uploads the finished file through the shared UploadClient and, once the server accepts it, opens
 * AddVideoSettingActivity and closes itself. initViews registers this activity as both the
 * recorder listener and the upload callback, so onRecordComplete starts the upload and onSuccess
 * or onFailure end it. The fields recordResult and loadingDialog are set in onRecordComplete and
 * read later by the upload callbacks.
 */
package com.eltevio.xiaonei.littilevideo.videoupload.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.content.UploadChunkFileResult;
import com.eltevio.dgc.mvp.callback.UploadListener2;
import com.eltevio.dgc.util.ThemeUtil;
import selnotia.widget.LoadingDialog;
import com.eltevio.upload.UploadClient;
import com.waychel.tools.log.Logger;
import com.waychel.tools.util.StatusBarTintManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCRecord;

import selnotia.gamecommunity.R;

@Deprecated
public class RecordVideoActivity extends BaseFragmentActivity implements View.OnClickListener,UploadListener2<UploadChunkFileResult>,TXRecordCommon.ITXVideoRecordListener{

    private TXUGCRecord recorder;
    private TXCloudVideoView videoView;
    private int recordStatus;
    private boolean useFrontCamera;
    private boolean recording;
    private boolean paused;
    private TextView pauseButton;
    private TextView recordButton;
    private LoadingDialog loadingDialog;
    private TXRecordCommon.TXRecordResult recordResult;
    @Override
    protected void initContentView() {
        // Tinting runs only on KitKat and later, and the layout is set in every case.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarTintManager tintManager = new StatusBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            // The second call runs only if the first returns false; if either succeeds, the title
            // colour is used, otherwise black.
            if (ThemeUtil.setStatusBarDarkMode(this, true) || ThemeUtil.setStatusBarDarkIcon(this, true)){
                tintManager.setTintResource(R.color.xn_title_bg_color);
            }else {
                tintManager.setTintResource(R.color.black);
            }
        }
        setContentView(R.layout.activity_record_video);
    }

    @Override
    protected void initViews() {
        // Registers on the singleton client, so upload results for any queried file arrive in
        // onSuccess and onFailure below.
        UploadClient.getInstance().setCallback(this);
        // Reuses an existing recorder instance; onDestroy releases it and sets the field back to
        // null.
        if (recorder == null){
            recorder = TXUGCRecord.getInstance(getApplicationContext());
        }
        recorder.setVideoRecordListener(this);//设置监听
        videoView = (TXCloudVideoView) findViewById(R.id.video_view);
        videoView.enableHardwareDecode(true);
        //开始预览
        TXRecordCommon.TXUGCSimpleConfig config = new TXRecordCommon.TXUGCSimpleConfig();
        config.videoQuality = 1;//视频质量
        config.isFront = true;  //前置或后置
        // Durations are in milliseconds: 5 * 1000 = 5000 minimum and 6 * 10 * 1000 = 60000
        // maximum.
        config.minDuration = 5 * 1000;//最短录制时间
        config.maxDuration = 6 * 10 * 1000;//最长录制时间
        recorder.startCameraSimplePreview(config,videoView);
        findViewById(R.id.tv_change_camera).setOnClickListener(this);
        pauseButton=(TextView) findViewById(R.id.tv_pause);
        pauseButton.setOnClickListener(this);

        recordButton = (TextView) findViewById(R.id.tv_record);
        recordButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onRecordEvent(int i, Bundle bundle) {
        Logger.info("============= onRecordEvent i :" +i);
    }

    @Override
    public void onRecordProgress(long l) {
        Logger.info("============= onRecordProgress i :" +l);
    }

    @Override
    public void onRecordComplete(TXRecordCommon.TXRecordResult txRecordResult) {
        Logger.info("============= onRecordComplete txRecordResult.videoPath :" +txRecordResult.videoPath+"------------------ txRecordResult.coverPath:"+txRecordResult.coverPath);
        if (!TextUtils.isEmpty(txRecordResult.videoPath)) {
            // Stored because onSuccess reads its coverPath. With an empty video path, no dialog is
            // shown and no upload starts.
            recordResult = txRecordResult;
            // The dialog is created only here, and the upload callbacks use this same instance.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
            loadingDialog.showLoading("正在上传视频....");
            UploadClient.getInstance().queryUpload(getApplicationContext(),txRecordResult.videoPath);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case selnotia.gamecommunity.R.id.tv_record:
                if (recording) {
                    // The return values of startRecord and stopRecord are kept in recordStatus. A
                    // new start is attempted only while that value is 0.
                    recordStatus = recorder.stopRecord();
                    recordButton.setText("开始录制");
                } else {
                    if (recordStatus == 0) {
                        recordStatus = recorder.startRecord();
                        recordButton.setText("停止");
                    }
                }
                // The flag flips after either branch, including when no start was attempted.
                recording = !recording;
                break;
            case selnotia.gamecommunity.R.id.tv_pause:
                if (paused) {
                    recorder.resumeRecord();
                } else {
                    recorder.pauseRecord();
                }
                // Only tracks taps; resume is called on every second tap, starting with pause.
                paused = !paused;
                break;
            case selnotia.gamecommunity.R.id.tv_change_camera:
                // Passes the flag's value before it is flipped; the field starts as false.
                recorder.switchCamera(useFrontCamera);
                useFrontCamera = !useFrontCamera;
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown order: stop background music and preview, detach the listener, delete recorded
        // parts, then release the recorder and drop the reference.
        if (recorder != null) {
            recorder.stopBGM();
            recorder.stopCameraPreview();
            recorder.setVideoRecordListener(null);
            recorder.getPartsManager().deleteAllParts();
            recorder.release();
            recorder = null;
        }
        videoView.onDestroy();
    }

    @Override
    public void onProgress(String callId) {

    }

    @Override
    public void onSuccess(UploadChunkFileResult uploadChunkFileResult, String callId) {
        // When isRet is false, the server message is shown in the dialog and the user stays on
        // this screen.
        if (uploadChunkFileResult.isRet()) {
            loadingDialog.dismiss();
            Intent intent = new Intent(this, AddVideoSettingActivity.class);
            // The next screen receives the upload call id, the id returned by the server and the
            // cover image path from the recording.
            intent.putExtra("extra_data", callId);
            intent.putExtra("extra_data_two", uploadChunkFileResult.getId());
            intent.putExtra("extra_data_three", recordResult.coverPath);

            startActivity(intent);
            // Finishing removes this screen, so going back does not return to the recorder.
            finish();
        } else {
            loadingDialog.showError(uploadChunkFileResult.msg);
        }
    }

    @Override
    public void onFailure(String message, String filePath) {
        loadingDialog.showError(message);
    }
}
