/*
 * Click handler that starts MessageActivity from the given MessageFragment, building the intent
 * with the clicked view's context.
 */
package com.eltevio.dgc.fragment;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.message.MessageActivity;

/**
 * 消息页右上角的通知图标：打开系统通知
 */
class MessageInfoClickListener implements View.OnClickListener {
    final MessageFragment fragment;

    MessageInfoClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(v.getContext(), MessageActivity.class));
    }
}
