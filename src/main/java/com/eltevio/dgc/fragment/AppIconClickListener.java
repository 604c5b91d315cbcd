/*
 * Click handler that starts CommunityPageActivity from the given fragment, building the intent
 * with the clicked view's context.
 */
package com.eltevio.dgc.fragment;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.eltevio.dgc.activity.CommunityPageActivity;

/**
 * 消息、发现页标题栏的社区图标：打开社区页（社区资料、管理员、链接和二维码；群老大可改会员价）
 */
class AppIconClickListener implements View.OnClickListener {
    final Fragment fragment;

    AppIconClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(v.getContext(), CommunityPageActivity.class));
    }
}
