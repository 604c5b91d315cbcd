/*
 * Click listener that sends a click to the owning fragment's activity as a back press.
 */
package com.eltevio.dgc.fragment;

import android.view.View;

class BackClickListener3 implements View.OnClickListener {

    final DiscoverFragment owner;

    BackClickListener3(DiscoverFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.getActivity().onBackPressed();
    }
}
