/*
 * Click handler for the link title bar's no-op view; setting it makes the view clickable, but a
 * tap changes nothing.
 */
package com.eltevio.dgc.fragment;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final SuperLinkFragment fragment;

    NoOpClickListener(SuperLinkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

    }
}
