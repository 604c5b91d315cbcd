/*
 * Click listener that MessageAdapter attaches to each message row, holding the adapter that
 * created it.
 */
package com.eltevio.xiaonei.ocmessage.adapter;

import android.view.View;

/**
 *
 * 消息点击监听事件
 */
class MessageItemClickListener implements View.OnClickListener {

    private final MessageAdapter adapter;

    MessageItemClickListener(MessageAdapter adapter) {
        this.adapter  = adapter;
    }

    @Override
    public void onClick(View view) {

    }
}
