/*
 * Admin Manage button that opens the community management screen by class name string, so this
 * file does not reference that activity class.
 */
package com.eltevio.dgc.main.channel;

import android.content.Intent;
import android.view.View;


/**
 * 管理员的“管理”：进入社区管理
 */
class ManageClickListener implements View.OnClickListener {
    final ChannelListFragment fragment;

    ManageClickListener(ChannelListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 社区管理页编译后改回 CommunityManageActivity.class
        fragment.startActivity(new Intent().setClassName(v.getContext(), "com.eltevio.dgc.activity.CommunityManageActivity"));
    }
}
