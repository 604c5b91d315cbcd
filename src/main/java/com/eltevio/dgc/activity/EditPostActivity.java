/*
 * Reuses the new-post screen to edit an existing post: it fills the title and body from the Intent
 * and changes the heading. buildDraft tags the draft with the post id and the poster's uid. submit
 * hands the draft to the upload service to run in the background and returns the new subject and
 * content with RESULT_EDITED (89).
 */
package com.eltevio.dgc.activity;

import android.content.Intent;

import com.eltevio.dgc.entity.content.PostDraftInfo;

import selnotia.gamecommunity.R;

/**
 * 修改自己的帖子：带入原标题和正文，提交后在后台保存，并把新标题、正文返回给帖子详情（resultCode 89）。
 * <p>
 * 传入：post_id、subject、content、uid（发帖人）、kind（频道名）。
 */
public class EditPostActivity extends PostedNewActivity {
    public static final int RESULT_EDITED = 89;

    String postId;
    String posterUid;

    @Override
    protected void initViews() {
        super.initViews();
        Intent intent = getIntent();
        postId = intent.getStringExtra("post_id");
        posterUid = intent.getStringExtra("uid");
        channelName = intent.getStringExtra("kind");
        subjectEdit.setText(intent.getStringExtra("subject"));
        contentEdit.setText(intent.getStringExtra("content"));
        titleView.setText(R.string.w_posted_edit_title);
    }

    @Override
    protected PostDraftInfo buildDraft(String subject, String content) {
        // Copies the draft's img_ids value into img_id.
        PostDraftInfo draft = super.buildDraft(subject, content).setPost_id(postId).setUser_id(posterUid);
        return draft.setImg_id(draft.getImg_ids());
    }

    /**
     * 修改：后台提交，同时把新内容交回帖子详情
     */
    @Override
    void submit(PostDraftInfo draft) {
        uploadService.startDraftPost(draft, getClass());
        Intent data = new Intent();
        data.putExtra("subject", draft.getSubject());
        data.putExtra("content", draft.getContent());
        // The result code is 89 rather than RESULT_OK, so the caller must check for RESULT_EDITED.
        setResult(RESULT_EDITED, data);
    }
}
