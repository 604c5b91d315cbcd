/*
 * Click handler for the title bar's back view. It moves the web view back one page and does
 * nothing when there is no history.
 */
package com.eltevio.dgc.fragment;

import android.view.View;

class TitleBackClickListener implements View.OnClickListener {
    final SuperLinkFragment fragment;

    TitleBackClickListener(SuperLinkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.goBackIfPossible();
    }
}
