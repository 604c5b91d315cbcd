/*
 * Records a voice clip while the button is held and uploads it on release. ACTION_DOWN starts a
 * MediaRecorder that writes an AMR file in the temp directory. ACTION_UP and ACTION_CANCEL call
 * stopRecord, which releases the recorder and then either discards the file or hands it to upload.
 * VoiceUploadSubscriber receives the upload result and reads the listener back through
 * getRecordListener. The reported length is in milliseconds, measured from the start of recording.
 */
package com.eltevio.dgc.activity.message.custom;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.xiaonei.common.FileUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 按住说话的按钮：按下开始录音，松开结束并上传，上传成功后把语音 id 和时长（秒）交给 {@link RecordListener}。
 * 录音不足 1 秒或手指移出按钮后松开则放弃。
 */
public class MessageVoiceButton extends TextView {
    /**
     * Clips shorter than this are deleted instead of uploaded. For example, a clip released at 800
     * ms with a successful stop is deleted, because 800 < 1000.
     */
    static final long MIN_RECORD_MILLIS = 1000L;

    public interface RecordListener {
        /** 开始上传录音 */
        void onUploadStart();

        /**
         * @param xid  上传后的语音 id
         * @param xlen 语音时长（毫秒）
         */
        void onRecordFinished(String xid, Long xlen);
    }

    private RecordListener recordListener;
    private MediaRecorder recorder;
    private File recordFile;
    private long recordStart;

    public MessageVoiceButton(Context context) {
        super(context);
        setText("按住 说话");
    }

    public MessageVoiceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("按住 说话");
    }

    public void setRecordListener(RecordListener listener) {
        this.recordListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setText("松开 结束");
                startRecord();
                return true;
            case MotionEvent.ACTION_UP:
                setText("按住 说话");
                // A release outside the button's own bounds counts as cancel, so sliding the
                // finger off and letting go discards the recording.
                boolean inside = event.getX() >= 0 && event.getX() <= getWidth()
                        && event.getY() >= 0 && event.getY() <= getHeight();
                stopRecord(inside);
                return true;
            case MotionEvent.ACTION_CANCEL:
                setText("按住 说话");
                stopRecord(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void startRecord() {
        // The timestamp in the name gives each recording its own file, and mkdirs creates the temp
        // directory before the recorder opens the path.
        recordFile = new File(FileUtils.getTempDir(), "voice_" + System.currentTimeMillis() + ".amr");
        recordFile.getParentFile().mkdirs();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(recordFile.getPath());
            recorder.prepare();
            recorder.start();
            recordStart = SystemClock.elapsedRealtime();
        } catch (IOException | RuntimeException e) {
            // On failure the recorder is released and nulled, so the later stopRecord returns at
            // once and nothing is uploaded.
            recorder.release();
            recorder = null;
            Toast.makeText(getContext(), "无法录音", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 结束录音
     *
     * @param send false 时放弃这段录音
     */
    void stopRecord(boolean send) {
        if (recorder == null) {
            return;
        }
        // The elapsed time is taken before stop, so the time spent stopping is not counted.
        long length = SystemClock.elapsedRealtime() - recordStart;
        try {
            // If stop throws, the length becomes 0, and a clip meant for sending is then rejected
            // below as too short.
            recorder.stop();
        } catch (RuntimeException e) {
            // 录得太短时没有数据
            length = 0;
        }
        recorder.release();
        recorder = null;
        if (!send) {
            recordFile.delete();
            return;
        }
        if (length < MIN_RECORD_MILLIS) {
            recordFile.delete();
            Toast.makeText(getContext(), "录音时间太短", Toast.LENGTH_SHORT).show();
            return;
        }
        upload(recordFile, length);
    }

    /**
     * 上传录音文件
     */
    void upload(File file, long millis) {
        if (recordListener != null) {
            recordListener.onUploadStart();
        }
        // The file is sent as the multipart field "file" under its generated name. The listener's
        // onUploadStart has already run before the request is built.
        RequestBody body = RequestBody.create(MediaType.parse("audio/amr"), file);
        ApiClient.getMainApi().uploadAudio(MultipartBody.Part.createFormData("file", file.getName(), body))
                .compose(SchedulerTransformers.ioMainDelayError())
                .subscribe(new VoiceUploadSubscriber(this, millis));
    }

    RecordListener getRecordListener() {
        return recordListener;
    }
}
