/*
 * Click handler for the channel results footer that opens SearchMoreActivity with the whole
 * channel list, tagged by the adapter's class name in the from extra so the target can tell which
 * kind of rows it received.
 */
package com.eltevio.xiaonei.home;

import android.content.Intent;
import android.view.View;

import com.eltevio.xiaonei.activity.SearchMoreActivity;
import com.eltevio.xiaonei.adapter.ChannelSearchAdapter;

import java.io.Serializable;

class KindSearchMoreListener implements View.OnClickListener {
    final SearchResultFragment fragment;

    KindSearchMoreListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Opens the screen only for more than three channels; a null list, or a list of three or
        // fewer, is ignored.
        if (fragment.kindChannels != null && fragment.kindChannels.size() > 3) {
            Intent intent = new Intent();
            intent.setClass(v.getContext(), SearchMoreActivity.class);
            intent.putExtra("from", ChannelSearchAdapter.class.getName());
            intent.putExtra("title", fragment.searchKey);
            // The cast throws ClassCastException if the list's runtime class does not implement
            // Serializable.
            intent.putExtra(ChannelSearchAdapter.class.getName(), (Serializable) fragment.kindChannels);
            fragment.startActivity(intent);
        }
    }
}
