/*
 * Opens the profile of a tapped follow-list entry: it reads the entry at the tapped position from
 * the fragment's adapter and starts PersonalActivity with that entry's phone_uid under the
 * "user_id" extra.
 */
package com.eltevio.dgc.personal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eltevio.dgc.entity.api.FollowPersonalApi;

class FollowItemClickListener implements AdapterView.OnItemClickListener {
	final FollowListFragment fragment;

FollowItemClickListener(FollowListFragment fragment) {
    this.fragment = fragment;
}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FollowPersonalApi.PersonalInfo personal = (FollowPersonalApi.PersonalInfo) fragment.adapter.getItem(position);
        Intent intent = new Intent(view.getContext(), PersonalActivity.class);
        intent.putExtra("user_id", personal.phone_uid);
        fragment.startActivity(intent);
    }
}
