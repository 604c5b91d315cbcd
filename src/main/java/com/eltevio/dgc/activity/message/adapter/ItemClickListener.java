/*
 * Opens the one-to-one message screen for a conversation row: a click hides the row's new-message
 * marker and starts FriendMsgActivity with the entity's uid, name and tx_id as extras.
 */
package com.eltevio.dgc.activity.message.adapter;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.entity.ChatMsgEntity;
import com.eltevio.dgc.fragment.chat.FriendMsgActivity;

class ItemClickListener implements View.OnClickListener {
    final FriendAdapter adapter;
    final ChatMsgEntity entity;
    final FriendAdapter.ViewHolder holder;

    ItemClickListener(FriendAdapter adapter, ChatMsgEntity entity, FriendAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.entity = entity;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A row with no entity ignores clicks, leaving the marker and the current screen
        // unchanged.
        if (entity != null) {
            holder.newMsgView.setVisibility(View.GONE);
            final Intent intent = new Intent();
            intent.putExtra("uid", entity.getUid());
            intent.putExtra("name", entity.getName());
            intent.putExtra("tx_id", entity.getTx_id());
            // The clicked view's context launches the screen here, not the adapter's.
            intent.setClass(v.getContext(), FriendMsgActivity.class);
            v.getContext().startActivity(intent);
        }
    }
}
