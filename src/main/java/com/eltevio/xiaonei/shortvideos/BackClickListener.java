/*
 * Closes the short-video screen when the back control is tapped, by finishing the activity it was
 * built with.
 */
package com.eltevio.xiaonei.shortvideos;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ShortVideosActivity activity;

    BackClickListener(ShortVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
