/*
 * Turns a tap on the music cover into an FM_CLICK broadcast from the fragment's context; whichever
 * receiver handles that action decides what happens.
 */
package com.eltevio.xiaonei.home;

import android.content.Intent;
import android.view.View;

class FragmentMusicClickListener implements View.OnClickListener {

    final FragmentMusicReceiver receiver;

    FragmentMusicClickListener(FragmentMusicReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(View v) {
        receiver.fragment.getContext().sendBroadcast(new Intent("selnotia.gamecommunityFM_CLICK"));
    }
}
