/*
 * Opens the tapped member's profile screen, sending the member id as the string extra user_id.
 */
package com.eltevio.dgc.main.member;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.entity.api.MemberTab;

/**
 * 点击成员: 打开成员的个人主页
 */
class UserClickListener implements View.OnClickListener {
    /** 个人主页 (com.eltevio.dgc.personal.PersonalActivity) */
    static final String PERSONAL_ACTIVITY = "com.eltevio.dgc.personal.PersonalActivity";

    final MemberAdapter adapter;
    final MemberTab.UserListBean user;

    UserClickListener(MemberAdapter adapter, MemberTab.UserListBean user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Target is set by class name string, so this class needs no compile-time link to the
        // profile activity.
        intent.setClassName(adapter.context, PERSONAL_ACTIVITY);
        // uid is turned into text with String.valueOf, so a uid of 42 arrives as "42".
        intent.putExtra("user_id", String.valueOf(user.getUid()));
        adapter.context.startActivity(intent);
    }
}
