/*
 * Click listener that closes the activity at once, with no confirmation, unlike the back-press
 * path.
 */
package com.eltevio.dgc.channel.file;

import android.view.View;

class CloseActivityListener implements android.view.View.OnClickListener {
    final PostFileActivity activity;

    CloseActivityListener(PostFileActivity filepostactivity) {
        activity = filepostactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
