/*
 * Sends a tap to the hosting activity's back handling, the same path the system back key takes.
 */
package com.eltevio.xiaonei.home;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final RecommendFragment2 fragment;

    BackClickListener(RecommendFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
