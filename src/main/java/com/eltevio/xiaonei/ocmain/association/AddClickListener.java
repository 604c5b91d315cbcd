/*
 * Forwards a tap on the add button to the fragment, which builds and shows the drop-down popup.
 */
package com.eltevio.xiaonei.ocmain.association;

import android.view.View;

class AddClickListener implements View.OnClickListener {
    final AssociationFragment fragment;

    AddClickListener(AssociationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showAddPopup();
    }
}
