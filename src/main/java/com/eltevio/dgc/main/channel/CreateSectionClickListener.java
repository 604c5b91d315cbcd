/*
 * Opens CreateSectionActivity from the list header and passes the fragment's n_value, parsed by
 * parseIntArray, as the "kindType" int array extra. That extra is null when n_value is null.
 */
package com.eltevio.dgc.main.channel;

import android.content.Intent;
import android.view.View;

import com.eltevio.xiaonei.activity.CreateSectionActivity;

class CreateSectionClickListener implements View.OnClickListener {
    final ChannelListFragment fragment;

    CreateSectionClickListener(ChannelListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), CreateSectionActivity.class);
        intent.putExtra("kindType", fragment.parseIntArray(fragment.navigationType.n_value));
        fragment.startActivity(intent);
    }
}
