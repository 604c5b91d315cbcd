/*
 * Opens a chat with the administrator account when tapped, using the id stored in preferences, and
 * shows the feedback error tip as a toast when no id is stored.
 */
package com.eltevio.dgc.fragment.wallet;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.fragment.chat.FriendMsgActivity;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import selnotia.gamecommunity.R;

class AdminChatClickListener implements View.OnClickListener {

    private final WalletBalanceFragment fragment;

    AdminChatClickListener(WalletBalanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Null is the only value that falls back to the toast, and the preference is read again
        // when the chat is opened.
        if (PrefsHelper.getInstance().getManageUid() == null) {
            fragment.showToast(fragment.getString(R.string.xn_feedback_err_tip));
        } else {
            Intent intent = new Intent(v.getContext(), FriendMsgActivity.class);
            intent.putExtra("uid", PrefsHelper.getInstance().getManageUid());
            intent.putExtra("name", fragment.getString(R.string.adminator));
            fragment.startActivity(intent);
        }
    }
}
