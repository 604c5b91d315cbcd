/*
 * Shows a confirmation dialog when the add tag is tapped. The confirm button gets a
 * JoinConfirmListener, and cancel has no action.
 */
package com.eltevio.dgc.channel.groupchat;

import android.view.View;

import com.eltevio.dgc.widget.common.OcAlertDialog;

import selnotia.gamecommunity.R;

class JoinClickListener implements View.OnClickListener {
    final GroupChatFragment fragment;

    JoinClickListener(GroupChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 添加加群确认
        new OcAlertDialog.Builder(fragment.getContext())
                .setTitle(fragment.getString(R.string.xn_tip))
                .setMessage(fragment.getString(R.string.xn_confirm_to_join_group_chat))
                .setDetailMessage((CharSequence) fragment.getString(R.string.xn_confirm_to_join_group_chat_text))
                .setPositiveButton(fragment.getString(R.string.xn_sure), new JoinConfirmListener(this))
                .setNegativeButton(fragment.getString(R.string.xn_cancel), null)
                .show2(fragment.getActivity().getSupportFragmentManager());
    }
}
