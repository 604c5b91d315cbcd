/*
 * Opens the post viewer for a tapped list row, passing the row's PostsSimpleInfo and post id, or
 * shows an error toast when that id is empty.
 */
package com.eltevio.xiaonei.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eltevio.dgc.entity.api.PostsSimpleInfo;

import selnotia.gamecommunity.R;
import selnotia.lbbs.LbbsPostViewActivity;

class PostItemClickListener2 implements AdapterView.OnItemClickListener {
    final DiscoverNewFragment fragment;

    PostItemClickListener2(DiscoverNewFragment discoverNewFragment) {
        fragment = discoverNewFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads through the list's own adapter, which ListView wraps when headers exist, so
        // positions that count header rows still map correctly.
        PostsSimpleInfo simpleInfo = (PostsSimpleInfo) parent.getAdapter().getItem(position);
        Intent intent = new Intent();
        intent.setClass(fragment.getContext(), LbbsPostViewActivity.class);
        intent.putExtra("simpleInfo", simpleInfo);
        intent.putExtra("page", "simpleInfo_page");
        // An empty id ends here with a toast instead of launching.
        if (simpleInfo.getPost_id().equals("")) {
            fragment.showToast(fragment.getString(R.string.oc_start_activity_error));
            return;
        }
        intent.putExtra("post_id", simpleInfo.getPost_id());
        fragment.startActivity(intent);
    }
}
