/*
 * Click handler on the author's avatar that opens PersonalActivity for that user. It passes
 * detail.uid as the "user_id" extra in an explicit intent. The intent is built and started with
 * the clicked view's context.
 */
package com.eltevio.xiaonei.dynamic;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.entity.api.CommunityDynamicDetailApi;
import com.eltevio.dgc.personal.PersonalActivity;

class UserAvatarClickListener implements View.OnClickListener {

    final DynamicDetailAdapter adapter;
    final CommunityDynamicDetailApi detail;

    UserAvatarClickListener(DynamicDetailAdapter adapter, CommunityDynamicDetailApi detail) {

        this.adapter = adapter;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent();
        intent.putExtra("user_id", detail.uid);
        intent.setClass(v.getContext(), PersonalActivity.class);
        v.getContext().startActivity(intent);
    }
}
