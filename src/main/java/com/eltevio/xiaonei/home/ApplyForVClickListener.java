/*
 * Click listener that moves the host ApplyForVActivity on a step by calling its goNext.
 */
package com.eltevio.xiaonei.home;

import android.view.View;

import com.eltevio.dgc.activity.ApplyForVActivity;

class ApplyForVClickListener implements View.OnClickListener {
    final ApplyForVFragment fragment;

    ApplyForVClickListener(ApplyForVFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The fragment's activity is cast directly, so the fragment must be attached to an
     * ApplyForVActivity when clicked.
     */
    @Override
    public void onClick(View v) {
        ((ApplyForVActivity) fragment.getActivity()).goNext();
    }
}
