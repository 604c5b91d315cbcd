/*
 * Back button handler for OCCoinFragment that forwards each click to the host activity's
 * onBackPressed; getActivity() is null once the fragment is detached.
 */
package com.eltevio.xiaonei.occoin;

import android.view.View;

class OCCoinBackClickListener implements View.OnClickListener {
    final OCCoinFragment fragment;

    OCCoinBackClickListener(OCCoinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
