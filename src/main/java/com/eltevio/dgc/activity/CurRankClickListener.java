/*
 * Opens the invite ranking web page in MoreInfoWebViewActivity.
 */
package com.eltevio.dgc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 幸运邀奖励详情：查看邀请达人排行（与幸运邀页的排行入口相同）
 */
class CurRankClickListener implements View.OnClickListener {

    static final String INVITE_RANK_URL = "http://invite-rank.example/2MuYe";

    private final LuckyInviteRewardsDetailsActivity activity;

    CurRankClickListener(LuckyInviteRewardsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The Intent is built from the clicked view's context but started from the held activity.
        Intent intent = new Intent(v.getContext(), MoreInfoWebViewActivity.class);
        Bundle bundle = new Bundle();
        // The URL travels inside a Bundle under "load_url", which is itself stored in the "data"
        // extra, so the web page must unwrap both levels.
        bundle.putString("load_url", INVITE_RANK_URL);
        intent.putExtra("data", bundle);
        activity.startActivity(intent);
    }
}
