/*
 * Opens the profile screen for the user whose avatar was tapped: each click builds an explicit
 * intent carrying the message entity's uid under "user_id" and starts PersonalActivity from the
 * adapter's context.
 */
package com.eltevio.dgc.activity.message.adapter;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.entity.ChatMsgEntity;
import com.eltevio.dgc.personal.PersonalActivity;

class AvatarClickListener implements View.OnClickListener{
    final FriendAdapter adapter;
    final ChatMsgEntity entity;

    AvatarClickListener(FriendAdapter adapter, ChatMsgEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override public void onClick(View v) {
        final Intent intent = new Intent();
        intent.putExtra("user_id",entity.getUid());
        intent.setClass(adapter.context, PersonalActivity.class);
        adapter.context.startActivity(intent);
    }
}
