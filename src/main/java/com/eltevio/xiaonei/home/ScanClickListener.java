/*
 * Click listener that opens ZXingScannerActivity from the clicked view's context, using an intent
 * built with HotPostsFragment's activity.
 */
package com.eltevio.xiaonei.home;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.ZXingScannerActivity;

class ScanClickListener implements View.OnClickListener {
    final HotPostsFragment fragment;

    ScanClickListener(HotPostsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        v.getContext().startActivity(new Intent(fragment.getActivity(), ZXingScannerActivity.class));
    }
}
