/*
 * Selects male: it marks the male image selected and the female one unselected, and sets isMale to
 * true so SettingSexSubscriber stores it once the save succeeds.
 */
package com.eltevio.xiaonei.ocmain;

import android.view.View;

import selnotia.gamecommunity.R;

class SettingSexMaleClickListener implements View.OnClickListener {

    final SettingSexActivity activity;

    SettingSexMaleClickListener(SettingSexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.maleImage.setImageResource(R.drawable.select);
        activity.femaleImage.setImageResource(R.drawable.no_select);
        activity.isMale = true;
    }
}
