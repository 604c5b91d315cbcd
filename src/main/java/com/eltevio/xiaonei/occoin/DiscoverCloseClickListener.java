/*
 * Click handler that calls finish() on the held DiscoverNewActivity, whichever view was clicked.
 */
package com.eltevio.xiaonei.occoin;

import android.view.View;

class DiscoverCloseClickListener implements View.OnClickListener {
    final DiscoverNewActivity activity;

    DiscoverCloseClickListener(DiscoverNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
