/*
 * Passes each switch toggle to updateSwitchState, which enables the post-type radio group only
 * while the switch is on.
 */
package com.eltevio.dgc.channel;

import android.widget.CompoundButton;

class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final RecommendConfigurationActivity activity;

    SwitchCheckedListener(RecommendConfigurationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.updateSwitchState(isChecked);
    }
}
