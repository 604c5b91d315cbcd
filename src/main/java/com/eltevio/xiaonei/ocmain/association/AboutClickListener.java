/*
 * Handles a tap on the About entry of the add popup. It opens the in-app web page screen with a
 * fixed page address, then closes the popup that holds the button.
 */
package com.eltevio.xiaonei.ocmain.association;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import com.eltevio.dgc.activity.MoreInfoWebViewActivity;

class AboutClickListener implements View.OnClickListener {
    final AssociationFragment fragment;
    final PopupWindow window;

    AboutClickListener(AssociationFragment fragment, PopupWindow window) {
        this.fragment = fragment;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        Intent aboutIntent = new Intent(fragment.getContext(), MoreInfoWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("load_url", "http://www.vendor.example");
        // The address goes inside a nested Bundle under the "data" extra, not as a top-level
        // extra.
        aboutIntent.putExtra("data", bundle);
        fragment.startActivity(aboutIntent);
        window.dismiss();
    }
}
