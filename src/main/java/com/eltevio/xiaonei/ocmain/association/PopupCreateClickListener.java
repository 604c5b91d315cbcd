/*
 * Handles the create entry of the add popup. It launches the create-association screen, then
 * dismisses the popup so the popup is not left over the fragment when the user comes back.
 */
package com.eltevio.xiaonei.ocmain.association;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.eltevio.xiaonei.ocmain.CreateAssociationActivity;

class PopupCreateClickListener implements View.OnClickListener {
    final AssociationFragment fragment;
    final PopupWindow window;

    PopupCreateClickListener(AssociationFragment fragment, PopupWindow window) {
        this.fragment = fragment;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        Intent createIntent = new Intent(fragment.getContext(), CreateAssociationActivity.class);
        fragment.startActivity(createIntent);
        window.dismiss();
    }
}
