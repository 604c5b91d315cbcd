/*
 * Handles the scan entry of the add popup by starting the ZXing scanner screen, then dismissing
 * the popup window passed in when the popup was built.
 */
package com.eltevio.xiaonei.ocmain.association;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.eltevio.dgc.activity.ZXingScannerActivity;

class PopupScanClickListener implements View.OnClickListener {
    final AssociationFragment fragment;
    final PopupWindow window;

    PopupScanClickListener(AssociationFragment fragment, PopupWindow window) {
        this.fragment = fragment;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        Intent scanIntent = new Intent(fragment.getContext(), ZXingScannerActivity.class);
        fragment.startActivity(scanIntent);
        window.dismiss();
    }
}
