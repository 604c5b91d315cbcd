/*
 * Forwards a click from the fragment's back button to its activity's onBackPressed, as if back
 * were pressed.
 */
package com.eltevio.xiaonei.home;

import android.view.View;

class DiscoverBackClickListener implements View.OnClickListener {
    final DiscoverNewFragment fragment;

    DiscoverBackClickListener(DiscoverNewFragment discoverNewFragment) {
        fragment = discoverNewFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
