/*
 * Closes the detail activity when its back view is clicked, returning to the screen below it.
 */
package com.eltevio.xiaonei.faqs;

import android.view.View;

class DetailBackClickListener implements View.OnClickListener {
    final FAQsDetailActivity activity;

    DetailBackClickListener(FAQsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
