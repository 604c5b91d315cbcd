/*
 * Copies either a command phrase or an invite code, depending on which page built the listener.
 * Until that page reports its content loaded, a click shows a "not loaded" toast instead.
 */
package com.eltevio.dgc.activity;

import android.view.View;

/**
 * 复制口令 / 邀请码：内容加载完成后才复制到剪贴板
 */
class CopyCommandClickListener implements View.OnClickListener {

    /**
     * Exactly one of these two fields is set, by whichever constructor ran; the other stays null.
     */
    private CommunityCommandActivity commandActivity;

    private CommunityInviteCodeActivity inviteCodeActivity;

    CopyCommandClickListener(CommunityCommandActivity activity) {
        this.commandActivity = activity;
    }

    CopyCommandClickListener(CommunityInviteCodeActivity activity) {
        this.inviteCodeActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // The command page is checked first; when it is null, inviteCodeActivity is assumed to be
        // set.
        if (commandActivity != null) {
            if (commandActivity.commandLoaded) {
                commandActivity.copyCommand();
            } else {
                commandActivity.showToast("口令还未加载完成");
            }
        } else if (inviteCodeActivity.loaded) {
            inviteCodeActivity.copyInviteCode();
        } else {
            inviteCodeActivity.showToast("邀请码还未加载完成");
        }
    }
}
