package com.eltevio.xiaonei.widget.content;

import android.app.Activity;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltevio.dgc.widget.custom.AudioPlayLayout;

import java.io.File;
import java.io.IOException;


/**
 * 发帖面板：一排功能按钮（按 {@link #setShowFunction(int)} 的位显示）和展开的面板。
 * 表情（{@link #FUNCTION_EMOJI}）展开表情面板；图片（{@link #FUNCTION_PICTURE}）请求选图；
 * 语音（{@link #FUNCTION_VOICE}）展开录音面板，按住录音、松开结束；视频、附件按钮交给回调。
 */
public class PostContentView extends LinearLayout {

    public interface PostContentCallback {
        /** 选了表情（表情图资源 id，删除键为 del_emoji） */
        void insertEmoji(int emojiRes);

        /** 点了图片按钮 */
        void openPhotoSelector();

        /** 得到一张图片文件及其地址 */
        void onImageSelected(File file, String url);

        /** 录好一段语音：文件路径、语音 id、时长（毫秒） */
        void onAudioRecorded(String path, String audioId, long length);

        /** 删掉了录的语音 */
        void onAudioDeleted();

        /** 点了视频按钮 */
        void onVideoClick();

        /** 面板展开或收起 */
        void onPanelVisibilityChanged(boolean visible);

        /** 点了附件按钮 */
        void onFileClick();
    }

    /**
     * These are bit flags for setShowFunction and must stay distinct bits. For example,
     * FUNCTION_EMOJI | FUNCTION_VOICE = 5 shows only those two buttons.
     */
    public static final int FUNCTION_EMOJI = 1;
    public static final int FUNCTION_PICTURE = 2;
    public static final int FUNCTION_VOICE = 4;
    public static final int FUNCTION_VIDEO = 8;
    public static final int FUNCTION_FILE = 64;

    /** 短于它的录音不要 */
    public static final long MIN_RECORD_MILLIS = 1000;

    private final TextView emojiButton;
    private final TextView pictureButton;
    private final TextView voiceButton;
    private final TextView videoButton;
    private final TextView fileButton;
    private final EmojiControlView emojiPanel;
    private final LinearLayout voicePanel;
    private final AudioPlayLayout voiceView;
    private final TextView voiceDeleteButton;
    private PostContentCallback callback;
    private MediaRecorder recorder;
    private File recordFile;
    private long recordStart;

    public PostContentView(Context context) {
        this(context, null);
    }

    public PostContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        // The button bar is a fixed 44dp high, and each button gets an equal share of its width.
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (44 * getResources().getDisplayMetrics().density)));
        emojiButton = addButton(bar, "表情");
        pictureButton = addButton(bar, "图片");
        voiceButton = addButton(bar, "语音");
        videoButton = addButton(bar, "视频");
        fileButton = addButton(bar, "附件");

        // Both panels start hidden; togglePanel keeps at most one of them visible.
        emojiPanel = new EmojiControlView(context);
        emojiPanel.setVisibility(GONE);
        addView(emojiPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        voicePanel = new LinearLayout(context);
        voicePanel.setOrientation(VERTICAL);
        voicePanel.setGravity(Gravity.CENTER_HORIZONTAL);
        voicePanel.setVisibility(GONE);
        // The player and its delete button stay hidden until a recording is kept.
        voiceView = new AudioPlayLayout(context);
        voiceView.setVisibility(GONE);
        voicePanel.addView(voiceView);
        voiceDeleteButton = new TextView(context);
        voiceDeleteButton.setText("删除语音");
        voiceDeleteButton.setVisibility(GONE);
        voicePanel.addView(voiceDeleteButton);
        TextView recordButton = new TextView(context);
        recordButton.setText("按住录音");
        recordButton.setGravity(Gravity.CENTER);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        recordButton.setPadding(padding, padding, padding, padding);
        voicePanel.addView(recordButton);
        addView(voicePanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        emojiPanel.setEmojiCallBack(new EmojiControlView.EmojiSelectListener() {
            @Override
            public void onEmojiSelected(int resourceId) {
                if (callback != null) {
                    callback.insertEmoji(resourceId);
                }
            }
        });
        emojiButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel(emojiPanel);
            }
        });
        voiceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel(voicePanel);
            }
        });
        pictureButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePanel();
                if (callback != null) {
                    callback.openPhotoSelector();
                }
            }
        });
        videoButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onVideoClick();
                }
            }
        });
        fileButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onFileClick();
                }
            }
        });
        // Returning true claims the gesture, so UP arrives here after DOWN. CANCEL also stops
        // recording, so the recorder is not left running when a parent takes the touch.
        recordButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startRecord();
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    stopRecord();
                }
                return true;
            }
        });
        voiceDeleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback is stopped before the audio is cleared and hidden.
                voiceView.stopPlay();
                voiceView.setAudio(null, 0);
                voiceView.setVisibility(GONE);
                voiceDeleteButton.setVisibility(GONE);
                if (callback != null) {
                    callback.onAudioDeleted();
                }
            }
        });
        // By default only the emoji button shows until the caller sets other functions.
        setShowFunction(FUNCTION_EMOJI);
    }

    private TextView addButton(LinearLayout bar, String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        bar.addView(button, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return button;
    }

    /** 显示哪些功能：{@link #FUNCTION_EMOJI} 等的按位或 */
    public void setShowFunction(int functions) {
        emojiButton.setVisibility((functions & FUNCTION_EMOJI) != 0 ? VISIBLE : GONE);
        pictureButton.setVisibility((functions & FUNCTION_PICTURE) != 0 ? VISIBLE : GONE);
        voiceButton.setVisibility((functions & FUNCTION_VOICE) != 0 ? VISIBLE : GONE);
        videoButton.setVisibility((functions & FUNCTION_VIDEO) != 0 ? VISIBLE : GONE);
        fileButton.setVisibility((functions & FUNCTION_FILE) != 0 ? VISIBLE : GONE);
    }

    public void setResultCallBack(PostContentCallback callback) {
        this.callback = callback;
    }

    /** 录音面板里的语音（恢复草稿时设置） */
    public AudioPlayLayout getVoiceControlView() {
        return voiceView;
    }

    /**
     * If the panel was hidden it opens, and the other one closes. If it was open, both end up
     * closed. The keyboard is hidden only when opening, and the callback hears the new state each
     * time.
     */
    private void togglePanel(View panel) {
        boolean open = panel.getVisibility() != VISIBLE;
        emojiPanel.setVisibility(GONE);
        voicePanel.setVisibility(GONE);
        if (open) {
            hideSoftKeyboard();
            panel.setVisibility(VISIBLE);
        }
        if (callback != null) {
            callback.onPanelVisibilityChanged(open);
        }
    }

    /** 收起展开的面板 */
    public void hidePanel() {
        // The callback is notified only when a panel was actually open.
        if (emojiPanel.getVisibility() == VISIBLE || voicePanel.getVisibility() == VISIBLE) {
            emojiPanel.setVisibility(GONE);
            voicePanel.setVisibility(GONE);
            if (callback != null) {
                callback.onPanelVisibilityChanged(false);
            }
        }
    }

    /** 收起面板，给当前获得焦点的输入框弹出软键盘 */
    public void showKeyboard() {
        hidePanel();
        // getContext() must be an Activity here; the cast fails for any other context.
        View focus = ((Activity) getContext()).getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    /**
     * MediaRecorder needs this exact order: source, format, encoder, output file, prepare, start.
     */
    private void startRecord() {
        File dir = new File(getContext().getCacheDir(), "audio_record");
        dir.mkdirs();
        // The timestamp gives each recording its own file in the cache directory.
        recordFile = new File(dir, "record_" + System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(recordFile.getPath());
            recorder.prepare();
            recorder.start();
            // The clock starts only after start() succeeds, so setup time is not counted.
            // elapsedRealtime is unaffected by wall-clock changes.
            recordStart = SystemClock.elapsedRealtime();
        } catch (IOException | RuntimeException e) {
            // On failure the recorder is released and nulled, so the following UP finds nothing to
            // stop.
            recorder.release();
            recorder = null;
            Toast.makeText(getContext(), "无法录音", Toast.LENGTH_SHORT).show();
        }
    }

    /** 结束录音：显示在面板里，并把录音文件（路径同时作为语音 id）和时长交给回调 */
    private void stopRecord() {
        // Nothing is recording, either because start failed or because UP came without DOWN.
        if (recorder == null) {
            return;
        }
        // The length is taken before stop(), so stopping time is not counted.
        long length = SystemClock.elapsedRealtime() - recordStart;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // 录得太短时没有数据
            length = 0;
        }
        // The recorder is released on both the success and the failed-stop path.
        recorder.release();
        recorder = null;
        // An 800ms press is discarded and its file deleted. A failed stop forces the length to 0,
        // so its file is deleted too.
        if (length < MIN_RECORD_MILLIS) {
            recordFile.delete();
            Toast.makeText(getContext(), "录音时间太短", Toast.LENGTH_SHORT).show();
            return;
        }
        String path = recordFile.getPath();
        voiceView.setAudio(path, length);
        voiceView.setVisibility(VISIBLE);
        voiceDeleteButton.setVisibility(VISIBLE);
        if (callback != null) {
            // The path is passed twice, once as the path and once as the audio id.
            callback.onAudioRecorded(path, path, length);
        }
    }
}
