/*
 * Click handler that does nothing, so a view it is set on reacts to clicks with no action.
 */
package com.eltevio.xiaonei.dynamic;

import android.view.View;

class NoopClickListener implements View.OnClickListener {

    final PublishDynamicActivity2 activity;

    NoopClickListener(
            PublishDynamicActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
