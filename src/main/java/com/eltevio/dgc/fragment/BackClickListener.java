/*
 * Turns a click into a back press on the Activity hosting the given MessageFragment.
 */
package com.eltevio.dgc.fragment;

import android.view.View;

class BackClickListener implements View.OnClickListener{

    final MessageFragment page;

    BackClickListener(MessageFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.getActivity().onBackPressed();
    }
}
