package com.eltevio.dgc.channel.groupchat;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.entity.api.GroupUsersInfo;

/**
 * 群成员列表里点一个成员：打开他的个人主页
 */
class GroupUserClickListener implements View.OnClickListener {
    final GroupUserAdapter adapter;
    final GroupUsersInfo user;

    GroupUserClickListener(GroupUserAdapter adapter, GroupUsersInfo user) {
        this.adapter = adapter;
        this.user = user;
    }

    /**
     * The target class is named by a string, so it is not checked at compile time. If the class is
     * missing or renamed, startActivity throws ActivityNotFoundException.
     */
    @Override
    public void onClick(View v) {
        // 个人主页等 RecommendPostsAdapter 编译后改回 PersonalActivity.class
        Intent intent = new Intent().setClassName(adapter.context, "com.eltevio.dgc.personal.PersonalActivity");
        intent.putExtra("user_id", user.getUid());
        adapter.context.startActivity(intent);
    }
}
