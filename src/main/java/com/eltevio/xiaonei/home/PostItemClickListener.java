/*
 * Opens the post viewer when a row in PostsCollectionFragment's list is tapped. It passes the
 * whole PostsSimpleInfo, a page tag and the post id as Intent extras. A null item shows a short
 * toast instead.
 */
package com.eltevio.xiaonei.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.eltevio.dgc.entity.api.PostsSimpleInfo;

import selnotia.lbbs.LbbsPostViewActivity;

class PostItemClickListener implements AdapterView.OnItemClickListener {
    final PostsCollectionFragment owner;

    PostItemClickListener(PostsCollectionFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The item comes from the AdapterView's own adapter, whose positions include header and
        // footer rows that can yield null; the cast needs a PostsSimpleInfo otherwise.
        PostsSimpleInfo simpleInfo = (PostsSimpleInfo) adapterView.getAdapter().getItem(position);
        if (null == simpleInfo) {
            Toast.makeText(owner.getActivity(), "获取信息为空", Toast.LENGTH_SHORT).show();
        } else {

            Intent intent = new Intent();
            intent.setClass(owner.getActivity(), LbbsPostViewActivity.class);
            intent.putExtra("simpleInfo", simpleInfo);
            intent.putExtra("page", "simpleInfo_page");
            intent.putExtra("post_id", simpleInfo.getPost_id());
            owner.startActivity(intent);
        }
    }
}
