package com.eltevio.dgc.fragment;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.eltevio.dgc.activity.CommunityInfoActivity;

/**
 * 标题栏的社区图标：打开社区信息页
 */
class AppIconClickListener implements View.OnClickListener {
    final Fragment fragment;

    AppIconClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(v.getContext(), CommunityInfoActivity.class));
    }
}
