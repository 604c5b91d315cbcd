/*
 * Click handler that starts CommunityInfoActivity from the given DiscoverFragment; the intent's
 * context comes from the clicked view, not the fragment.
 */
package com.eltevio.dgc.fragment;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.CommunityInfoActivity;

/**
 * 发现页标题栏的社区图标：打开社区信息页
 */
class NormalIconClickListener implements View.OnClickListener {
    final DiscoverFragment fragment;

    NormalIconClickListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(v.getContext(), CommunityInfoActivity.class));
    }
}
