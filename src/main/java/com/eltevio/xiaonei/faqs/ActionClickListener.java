/*
 * Opens the detail screen's more menu whenever the view it is attached to is clicked.
 */
package com.eltevio.xiaonei.faqs;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final FAQsDetailActivity activity;

    ActionClickListener(FAQsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showMoreMenu();
    }
}
