/*
 * Handles taps on a banner image. A non-empty URL opens in the in-app web view; otherwise a
 * non-empty post id opens that post. With neither, a short toast reports a bad post id.
 */
package com.eltevio.xiaonei.ocmessage.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.eltevio.dgc.activity.MoreInfoWebViewActivity;
import com.eltevio.dgc.util.PostNavigator;

class BannerClickListener implements View.OnClickListener {

    final BannerPagerAdapter adapter;
    /**
     * This is the index into the banner list after wrapping, not the raw pager position.
     */
    final int index;

    BannerClickListener(BannerPagerAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        String moreInfoUrl = adapter.imgsApi.getList().get(index).getUrl();
        if (!TextUtils.isEmpty(moreInfoUrl)) {
            Intent intent = new Intent(adapter.context, MoreInfoWebViewActivity.class);
            Bundle infoBunlde = new Bundle();
            infoBunlde.putString("load_url", moreInfoUrl);
            // The URL travels inside a Bundle under the "data" extra, with the key "load_url".
            intent.putExtra("data", infoBunlde);
            adapter.context.startActivity(intent);
        } else {
            String postId = adapter.imgsApi.getList().get(index).getPost_id();
            if (!TextUtils.isEmpty(postId)) {
                PostNavigator.openPost(adapter.context,moreInfoUrl,postId);
            } else {
                Toast.makeText(adapter.context, "post_id错误！", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
