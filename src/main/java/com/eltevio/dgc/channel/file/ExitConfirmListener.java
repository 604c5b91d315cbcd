/*
 * Positive-button handler of the exit dialog; it reaches the activity through the back-press
 * listener and finishes it.
 */
package com.eltevio.dgc.channel.file;

import android.view.View;

class ExitConfirmListener implements View.OnClickListener {
    final BackPressListener owner;

    ExitConfirmListener(BackPressListener backpresslistener) {
        owner = backpresslistener;
    }

    @Override
    public void onClick(View view) {
        owner.activity.finish();
    }
}
