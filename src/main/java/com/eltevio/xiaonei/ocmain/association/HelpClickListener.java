/*
 * Forwards a tap on the help row to MeFragment, which requests the help community page from the
 * server.
 */
package com.eltevio.xiaonei.ocmain.association;

import android.view.View;

class HelpClickListener implements View.OnClickListener {
    final MeFragment fragment;

    HelpClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openHelpAssociation();
    }
}
