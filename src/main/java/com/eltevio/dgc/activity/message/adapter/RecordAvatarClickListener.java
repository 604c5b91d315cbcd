package com.eltevio.dgc.activity.message.adapter;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.entity.api.ChatRecord;

/**
 * 聊天记录里点头像：打开发消息人的个人主页
 */
class RecordAvatarClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    final ChatRecord.ListBean bean;

    RecordAvatarClickListener(MessageAdapter adapter, ChatRecord.ListBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    /**
     * Started from the adapter's context. The target is named by a string, so moving
     * PersonalActivity fails only when the avatar is clicked.
     */
    @Override
    public void onClick(View v) {
        // 个人主页等 RecommendPostsAdapter 编译后改回 PersonalActivity.class
        Intent intent = new Intent().setClassName(adapter.context, "com.eltevio.dgc.personal.PersonalActivity");
        intent.putExtra("user_id", bean.getUid());
        adapter.context.startActivity(intent);
    }
}
