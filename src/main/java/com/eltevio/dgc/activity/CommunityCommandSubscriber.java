/*
 * Shows the server's command phrase as up to three lines of text. Setting commandLoaded lets the
 * copy button act.
 */
package com.eltevio.dgc.activity;

import android.widget.TextView;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.InvitePWApi;

/**
 * 口令：服务器给出的口令文字逐行显示（最多三行）
 */
class CommunityCommandSubscriber extends ApiSubscriber<InvitePWApi> {

    private final CommunityCommandActivity activity;

    CommunityCommandSubscriber(CommunityCommandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(InvitePWApi api) {
        if (!api.isRet() || api.texts == null || api.texts.isEmpty()) {
            // A successful response with no texts shows a fixed "no command" message; a failed one
            // shows the server's message.
            activity.loadingDialog.showError(api.isRet() ? "暂无口令" : api.getMsg());
            return;
        }
        TextView[] lines = {activity.contentTv1, activity.contentTv2, activity.contentTv3};
        for (int i = 0; i < lines.length; i++) {
            // Text beyond three entries is dropped, and lines without an entry are cleared, e.g.
            // two texts leave the third line empty.
            lines[i].setText(i < api.texts.size() ? api.texts.get(i) : "");
        }
        // Set only after all lines are filled, so a copy never reads a half-filled command.
        activity.commandLoaded = true;
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onCompleted() {
    }

    @Override
    protected void onError(ApiException e) {
        activity.loadingDialog.showError(e.getMessage());
    }
}
