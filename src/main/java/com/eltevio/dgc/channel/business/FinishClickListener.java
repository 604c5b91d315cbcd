/*
 * Closes the goods posting activity on click, without the confirmation alert that
 * ExitClickListener shows.
 */
package com.eltevio.dgc.channel.business;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final PostGoodsActivity activity;

    FinishClickListener(PostGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
