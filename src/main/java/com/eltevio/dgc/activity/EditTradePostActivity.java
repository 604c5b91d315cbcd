package com.eltevio.dgc.activity;

import android.content.Intent;
import android.widget.TextView;

import com.eltevio.dgc.entity.content.PostDraftInfo;

import selnotia.gamecommunity.R;

/**
 * 修改交易帖：内容从帖子详情带入，改好后后台提交修改，新内容交回详情页
 */
public class EditTradePostActivity extends TradePostActivity {
    String postId;
    String posterUid;

    @Override
    protected void initViews() {
        // Values from the intent are applied after super.initViews, so they replace whatever it
        // put in the fields.
        super.initViews();
        Intent intent = getIntent();
        postId = intent.getStringExtra("post_id");
        posterUid = intent.getStringExtra("uid");
        // kStatus changes only when the extra is present; otherwise the inherited value stays.
        if (intent.hasExtra("king_status")) {
            kStatus = intent.getIntExtra("king_status", kStatus);
        }
        subjectEdit.setText(intent.getStringExtra("subject"));
        contentEdit.setText(intent.getStringExtra("content"));
        ((TextView) findViewById(R.id.posted_title)).setText(R.string.w_posted_edit_title);
    }

    @Override
    protected PostDraftInfo buildDraft(String subject, String content) {
        // The post and poster ids go on the draft so the upload is tied to the post being edited.
        return super.buildDraft(subject, content).setPost_id(postId).setUser_id(posterUid);
    }

    @Override
    protected void submit(PostDraftInfo draft) {
        draft.setImg_id(draft.getImg_ids());
        uploadService.startDraftPost(draft, getClass());
        Intent data = new Intent();
        data.putExtra("subject", draft.getSubject());
        data.putExtra("content", draft.getContent());
        // The result is set as soon as the upload is queued, so the detail page gets the new text
        // without waiting for the server.
        setResult(EditPostActivity.RESULT_EDITED, data);
    }
}
