/*
 * Click handler for the link title bar's refresh view; it asks its SuperLinkFragment to reload the
 * page.
 */
package com.eltevio.dgc.fragment;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final SuperLinkFragment fragment;

    ReloadClickListener(SuperLinkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.reload();
    }
}
