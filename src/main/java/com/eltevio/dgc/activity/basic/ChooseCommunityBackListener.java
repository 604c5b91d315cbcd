/*
 * Click handler that finishes the community chooser activity, returning to the screen beneath it.
 */
package com.eltevio.dgc.activity.basic;

import android.view.View;

class ChooseCommunityBackListener implements View.OnClickListener {
    final ChooseCommunityActivity activity;

    ChooseCommunityBackListener(ChooseCommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
