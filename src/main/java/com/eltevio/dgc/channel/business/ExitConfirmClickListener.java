/*
 * Positive-button handler of the exit alert; it reaches the posting activity through the
 * ExitClickListener that created it and finishes that activity.
 */
package com.eltevio.dgc.channel.business;

import android.view.View;

class ExitConfirmClickListener implements View.OnClickListener {
    final ExitClickListener parent;

    ExitConfirmClickListener(ExitClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.finish();
    }
}
