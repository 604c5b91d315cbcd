/*
 * Click handler that posts two events on the default EventBus: first a PindaoListEvent tagged
 * "pin_dao_refresh", then a LoginStatusEvent.
 */
package com.eltevio.dgc.fragment;

import android.view.View;

import com.eltevio.dgc.entity.event.LoginStatusEvent;
import com.eltevio.dgc.entity.event.PindaoListEvent;

import org.greenrobot.eventbus.EventBus;

class PindaoRefreshClickListener implements View.OnClickListener {
    final MeFragment home;

    PindaoRefreshClickListener(MeFragment meFragment) {
        this.home = meFragment;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new PindaoListEvent("pin_dao_refresh"));
        EventBus.getDefault().post(new LoginStatusEvent());
    }
}
