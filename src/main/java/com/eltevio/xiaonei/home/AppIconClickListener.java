/*
 * Opens the community info screen on click, building the intent from the clicked view's context
 * but starting it through the fragment.
 */
package com.eltevio.xiaonei.home;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.CommunityInfoActivity;

/**
 * 推荐页标题栏的社区图标：打开社区信息页
 */
class AppIconClickListener implements View.OnClickListener {
    final RecommendFragment2 fragment;

    AppIconClickListener(RecommendFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(v.getContext(), CommunityInfoActivity.class));
    }
}
