package com.eltevio.dgc.main.recommend;

import android.view.View;
import android.widget.TextView;

import com.eltevio.dgc.entity.api.PostsSimpleInfo;

class UserClickListener implements View.OnClickListener {
    final RecommendFaqAdapter host;
    final PostsSimpleInfo info;

    UserClickListener(RecommendFaqAdapter host, PostsSimpleInfo info) {
        this.host = host;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        host.followUser(info.getUid(), (TextView) v, info);
    }
}
