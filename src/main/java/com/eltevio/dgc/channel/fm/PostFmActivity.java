/*
 * Extends the general post screen and reuses its add-picture button as an audio picker backed by
 * MyFileActivity. A picked file is kept only if its name has an audio suffix and the base class's
 * uploadService already exists. When kept, its name is shown and cancelUpload is called on the
 * service for its path. publish refuses to continue without an audio file. buildDraft lists the
 * audio path as the draft's only file and appends a [file:path] marker to the content.
 */
package com.eltevio.dgc.channel.fm;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.eltevio.db.bean.AccessoryFile;
import com.eltevio.dgc.activity.MyFileActivity;
import com.eltevio.dgc.activity.PostedNewActivity;
import com.eltevio.dgc.entity.content.PostDraftInfo;

import java.util.ArrayList;
import java.util.List;

import selnotia.gamecommunity.R;

/**
 * FM 频道发帖（k_status 4）：标题、介绍和一个音频文件。音频作为附件在后台分片上传，
 * 内容中的 [file:路径] 由上传服务换成文件id。
 * 传入：pindao_info 频道，kind_id 频道id
 */
public class PostFmActivity extends PostedNewActivity {
    static final int REQUEST_AUDIO = 67;
    static final String[] AUDIO_SUFFIXES = {".mp3", ".m4a", ".aac", ".wav", ".amr", ".ogg"};

    AccessoryFile audio;
    TextView audioView;

    @Override
    protected void initViews() {
        super.initViews();
        // Keeps a kindId the base class already set, and falls back to the intent extra only when
        // it is empty.
        if (TextUtils.isEmpty(kindId)) {
            kindId = getIntent().getStringExtra("kind_id");
        }
        audioView = (TextView) findViewById(R.id.posted_add_picture);
        audioView.setText("选择音频");
        audioView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PostFmActivity.this, MyFileActivity.class);
                intent.putExtra("can_edit", false);
                startActivityForResult(intent, REQUEST_AUDIO);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Audio results are handled entirely here and never reach the base class. All other
        // request codes go to super.
        if (requestCode == REQUEST_AUDIO) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                AccessoryFile file = data.getParcelableExtra("file");
                // The suffix check ignores case: "Song.MP3" is accepted, while "song.mp4" shows
                // the toast.
                if (file != null && isAudio(file.getFile_name())) {
                    // Without the service the pick is dropped, and any previously chosen audio
                    // stays selected.
                    if (uploadService == null) {
                        showToast(getString(R.string.w_posted_service_not_ready));
                        return;
                    }
                    audio = file;
                    audioView.setText(file.getFile_name());
                    uploadService.cancelUpload(file.getPath());
                } else {
                    showToast("请选择音频文件");
                }
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    static boolean isAudio(String name) {
        // A null name becomes an empty string, which matches no suffix.
        String lower = name == null ? "" : name.toLowerCase();
        for (String suffix : AUDIO_SUFFIXES) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void publish() {
        // buildDraft reads audio without a null check, so publishing has to stop here when nothing
        // is chosen.
        if (audio == null) {
            showToast("请选择音频文件");
            return;
        }
        super.publish();
    }

    @Override
    protected PostDraftInfo buildDraft(String subject, String content) {
        List<String> files = new ArrayList<>();
        files.add(audio.getPath());
        PostDraftInfo draft = super.buildDraft(subject, content).setFileList(files);
        // The marker goes after the user's text. For example, "hello" with path /a/b.mp3 becomes
        // "hello[file:/a/b.mp3]".
        draft.setContent(content + "[file:" + audio.getPath() + "]");
        return draft;
    }
}
