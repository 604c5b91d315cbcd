/*
 * Sends a click on a post card's follow button to the card binder's follow request, but opens the
 * login screen instead while no session id is stored.
 */
package com.eltevio.dgc.main.recommend;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.util.prefs.PrefsHelper;

class FollowClickListener2 implements View.OnClickListener {
    final PostsCardBinder binder;
    final PostsSimpleInfo postsSimpleInfo;

    FollowClickListener2(PostsCardBinder holder, PostsSimpleInfo postsSimpleInfo) {
        this.binder = holder;
        this.postsSimpleInfo = postsSimpleInfo;
    }

    @Override
    public void onClick(View v) {
        // An empty or null session id means no user is logged in, so the follow request is skipped
        // and LoginActivity is started from the clicked view's context.
        if (TextUtils.isEmpty(PrefsHelper.getInstance().getSId())) {
            v.getContext().startActivity(new Intent(v.getContext(), LoginActivity.class));
            return;
        }
        // The clicked view is cast to TextView so the binder can relabel it later; attaching this
        // listener to any other kind of view fails here with a ClassCastException.
        this.binder.followUser(this.postsSimpleInfo.getUid(), (TextView) v, this.postsSimpleInfo);
    }
}
