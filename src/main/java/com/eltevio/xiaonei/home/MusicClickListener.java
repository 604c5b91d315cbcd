/*
 * Sends an FM_CLICK broadcast from the context of the fragment held by the given receiver whenever
 * the bound view is tapped.
 */
package com.eltevio.xiaonei.home;

import android.content.Intent;
import android.view.View;

class MusicClickListener implements View.OnClickListener {

    final MusicPlayReceiver receiver;

    MusicClickListener(MusicPlayReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(View v) {
        receiver.fragment.getContext().sendBroadcast(new Intent("selnotia.gamecommunityFM_CLICK"));
    }
}
