/*
 * Click listener tied to a MyCoinActivity whose onClick is empty, so clicks on its view do
 * nothing.
 */
package com.eltevio.xiaonei.occoin;

import android.view.View;

class MyCoinEmptyClickListener implements View.OnClickListener {
    final MyCoinActivity activity;

    MyCoinEmptyClickListener(MyCoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
