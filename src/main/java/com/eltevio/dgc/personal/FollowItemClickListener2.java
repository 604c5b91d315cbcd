/*
 * Opens PersonalActivity for a tapped entry in the follow list, passing the entry's phone_uid as
 * the user_id extra.
 */
package com.eltevio.dgc.personal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eltevio.dgc.entity.api.FollowPersonalApi;

/**
 * FollowListFragment2内部类
 */
class FollowItemClickListener2 implements AdapterView.OnItemClickListener {

    private final FollowListFragment2 fragment;

    FollowItemClickListener2(FollowListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Looks up the tapped row in the fragment's adapter by position and casts it to
        // FollowPersonalApi.PersonalInfo.
        FollowPersonalApi.PersonalInfo personalInfo = (FollowPersonalApi.PersonalInfo) fragment.adapter.getItem(i);
        Intent intent = new Intent(view.getContext(), PersonalActivity.class);
        intent.putExtra("user_id", personalInfo.phone_uid);
        fragment.startActivity(intent);
    }
}
