/*
 * Click handler for the app results footer that opens a separate search screen for the current
 * key, which is passed as the more_search_key extra.
 */
package com.eltevio.xiaonei.home;

import android.content.Intent;
import android.view.View;

import com.eltevio.xiaonei.activity.SoulCommunicationSearchActivity;

class AppSearchMoreListener implements View.OnClickListener {
    final SearchResultFragment fragment;

    AppSearchMoreListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Acts only when appCount exceeds 3, so with three or fewer apps a click does nothing.
        if (fragment.appCount > 3) {
            Intent intent = new Intent();
            intent.setClass(v.getContext(), SoulCommunicationSearchActivity.class);
            intent.putExtra("more_search_key", fragment.searchKey);
            fragment.startActivity(intent);
        }
    }
}
