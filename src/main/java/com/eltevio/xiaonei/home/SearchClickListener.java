/*
 * Opens the search screen when the hot posts search entry is tapped; the intent takes the
 * fragment's activity as context, while the start goes through the clicked view's context.
 */
package com.eltevio.xiaonei.home;

import android.content.Intent;
import android.view.View;

import com.eltevio.xiaonei.activity.SearchActivity;

class SearchClickListener implements View.OnClickListener {
    final HotPostsFragment fragment;

    SearchClickListener(HotPostsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        v.getContext().startActivity(new Intent(fragment.getActivity(), SearchActivity.class));
    }
}
