/*
 * An Rx Action0 that shows the fragment's progressDialog with the sending text. Hiding it is left
 * to other code.
 */
package com.eltevio.dgc.channel.groupchat;

import rx.functions.Action0;

/**
 * 发送群消息时显示加载框
 */
class ShowProgressAction implements Action0 {
    final GroupChatFragment fragment;

    ShowProgressAction(GroupChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call() {
        fragment.progressDialog.showLoading("正在发送...");
    }
}
