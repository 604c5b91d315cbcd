/*
 * Opens the domain help page by starting the web view activity with an intent whose bundle carries
 * the page address.
 */
package com.eltevio.xiaonei.ocmessage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eltevio.dgc.activity.MoreInfoWebViewActivity;

final class DomainHelpListener implements View.OnClickListener{

    private final BinderDomainActivity activity;

    DomainHelpListener(BinderDomainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity,MoreInfoWebViewActivity.class);
        Bundle bundle = new Bundle();
        String loadUrl = "http://old.www.vendor.example/news/detail-26-1344.html";
        bundle.putString("load_url", loadUrl);
        // The address sits inside a nested bundle under the extra key data, so the receiver must
        // unpack that bundle before reading load_url.
        intent.putExtra("data", bundle);
        activity.startActivity(intent);
    }
}
