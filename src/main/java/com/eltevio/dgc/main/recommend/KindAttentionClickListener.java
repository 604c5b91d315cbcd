/*
 * Opens the VIP page from a member-zone channel, telling it through the open extra whether the
 * user already has VIP.
 */
package com.eltevio.dgc.main.recommend;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.util.prefs.PrefsHelper;

/**
 * 会员专区频道的“关注”：会员专区随会员开放，打开会员页（已开通会员时查看会员，未开通时开通）
 */
class KindAttentionClickListener implements View.OnClickListener {
    static final String VIP_PAGE_ACTIVITY = "com.eltevio.dgc.activity.VipPageActivity";

    final AllChannelListAdapter adapter;

    KindAttentionClickListener(AllChannelListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClassName(v.getContext(), VIP_PAGE_ACTIVITY);
        // getAppVip() of 0 sends open=1; any other value sends open=2.
        intent.putExtra("open", PrefsHelper.getInstance().getAppVip() == 0 ? 1 : 2);
        v.getContext().startActivity(intent);
    }
}
