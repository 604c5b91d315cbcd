/*
 * Opens the agreement page in MoreInfoWebViewActivity from any BaseFragmentActivity. The page
 * address goes inside a Bundle under load_url, and that Bundle is attached as the data extra, so
 * the web view screen has to read it from there.
 */
package com.eltevio.xiaonei.ocmain;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eltevio.dgc.activity.MoreInfoWebViewActivity;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;

public class RegisterAgreementClickListener implements View.OnClickListener {
    final BaseFragmentActivity activity;

    public RegisterAgreementClickListener(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getContext(), MoreInfoWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("load_url", "http://www.vendor.example/agreement.html");
        intent.putExtra("data", bundle);
        activity.startActivity(intent);
    }
}
