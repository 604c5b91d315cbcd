package com.eltevio.xiaonei.home;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.CommunityInfoActivity;

/**
 * 发现页的信息按钮：打开社区信息页
 */
class DiscoverInfoClickListener implements View.OnClickListener {
    final DiscoverNewFragment fragment;

    DiscoverInfoClickListener(DiscoverNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Started through the fragment, which must still be attached to its activity when clicked.
        fragment.startActivity(new Intent(v.getContext(), CommunityInfoActivity.class));
    }
}
