/*
 * Click listener tied to a MyCoinActivity whose onClick is empty, so clicks on its view have no
 * effect.
 */
package com.eltevio.xiaonei.occoin;

import android.view.View;

class MyCoinNoopClickListener implements View.OnClickListener {
    final MyCoinActivity activity;

    MyCoinNoopClickListener(MyCoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
