/*
 * Click handler for the post results footer that opens SearchMoreActivity with all post results,
 * stored under PostsAdapter's class name, which also goes in the from extra.
 */
package com.eltevio.xiaonei.home;

import android.content.Intent;
import android.view.View;

import com.eltevio.xiaonei.activity.SearchMoreActivity;
import com.eltevio.xiaonei.adapter.PostsAdapter;

import java.io.Serializable;

class PostSearchMoreListener implements View.OnClickListener {
    final SearchResultFragment fragment;

    PostSearchMoreListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Only more than three results open the screen; a null list, or a list of up to three, is
        // ignored.
        if (fragment.postResults != null && fragment.postResults.size() > 3) {
            Intent intent = new Intent();
            intent.setClass(v.getContext(), SearchMoreActivity.class);
            intent.putExtra("from", PostsAdapter.class.getName());
            intent.putExtra("title", fragment.searchKey);
            // The cast throws ClassCastException if the list's runtime class does not implement
            // Serializable.
            intent.putExtra(PostsAdapter.class.getName(), (Serializable) fragment.postResults);
            fragment.startActivity(intent);
        }
    }
}
