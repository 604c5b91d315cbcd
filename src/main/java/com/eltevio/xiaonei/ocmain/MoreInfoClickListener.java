/*
 * Opens the web view activity from the no-login screen, passing a fixed page address under the key
 * load_url inside a Bundle stored as the intent extra named data.
 */
package com.eltevio.xiaonei.ocmain;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eltevio.dgc.activity.MoreInfoWebViewActivity;

class MoreInfoClickListener implements View.OnClickListener {
    final OCNoLoginActivity activity;

    MoreInfoClickListener(final OCNoLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        Intent intent = new Intent(activity.getContext(), MoreInfoWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("load_url", "http://www.homepage.example");
        intent.putExtra("data", bundle);
        activity.startActivity(intent);
    }
}
