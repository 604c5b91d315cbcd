/*
 * Selects female on the sex setting screen: the female image shows as selected and the male image
 * as unselected, and isMale becomes false, which SettingSexSubscriber reads when saving.
 */
package com.eltevio.xiaonei.ocmain;

import android.view.View;

import selnotia.gamecommunity.R;

class SettingSexFemaleClickListener implements View.OnClickListener {

    final SettingSexActivity activity;

    SettingSexFemaleClickListener(SettingSexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.maleImage.setImageResource(R.drawable.no_select);
        activity.femaleImage.setImageResource(R.drawable.select);
        activity.isMale = false;
    }
}
