/*
 * Opens the poster's personal page. The target activity is named as a class string through
 * setClassName, so it is resolved only when the intent is started, and the post's uid is sent as
 * the "user_id" extra from the stored context.
 */
package com.eltevio.dgc.main.recommend;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eltevio.dgc.entity.api.PostsSimpleInfo;

class UserClickListener implements View.OnClickListener {
    final PostsCardBinder host;
    final PostsSimpleInfo info;

    final Context context;

    UserClickListener(PostsCardBinder host, PostsSimpleInfo info, Context context) {
        this.host = host;
        this.info = info;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // 进入发帖人的个人主页
        context.startActivity(new Intent().setClassName(context, "com.eltevio.dgc.personal.PersonalActivity").putExtra("user_id", info.getUid()));
    }
}
