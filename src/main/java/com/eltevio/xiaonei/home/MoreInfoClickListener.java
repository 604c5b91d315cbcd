/*
 * Opens MoreInfoWebViewActivity on tap, passing a fixed address under "load_url" in a bundle
 * stored as the "data" extra; the activity is started through the fragment.
 */
package com.eltevio.xiaonei.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eltevio.dgc.activity.MoreInfoWebViewActivity;

class MoreInfoClickListener implements View.OnClickListener {

    final RecommendFragment fragment;

    MoreInfoClickListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), MoreInfoWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("load_url", "http://cs.example/mzBDE");
        intent.putExtra("data", bundle);
        fragment.startActivity(intent);
    }
}
