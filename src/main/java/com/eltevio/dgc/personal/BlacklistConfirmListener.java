/*
 * Positive-button handler for the block confirmation dialog; it reaches the activity through the
 * BlacklistClickListener that created it and calls shieldUser.
 */
package com.eltevio.dgc.personal;

import android.view.View;

class BlacklistConfirmListener implements View.OnClickListener{
    final BlacklistClickListener blacklistClick;

    BlacklistConfirmListener(BlacklistClickListener blacklistClick) {
        this.blacklistClick = blacklistClick;
    }

    @Override
    public void onClick(View v) {
        blacklistClick.activity.shieldUser();
    }
}
