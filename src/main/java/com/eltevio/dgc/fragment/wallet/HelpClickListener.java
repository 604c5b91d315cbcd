/*
 * Opens the in-app web view on the wallet help page when the withdraw question text is tapped.
 */
package com.eltevio.dgc.fragment.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eltevio.dgc.activity.MoreInfoWebViewActivity;

class HelpClickListener implements View.OnClickListener {

    private final WalletBalanceFragment fragment;

    HelpClickListener(WalletBalanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(v.getContext(), MoreInfoWebViewActivity.class);
        // MoreInfoWebViewActivity receives the URL and title inside a nested bundle under the
        // "data" extra, not as top-level extras.
        Bundle bundle = new Bundle();
        bundle.putString("load_url", "http://wap.example/help.php?act=money");
        bundle.putString("title", "");
        intent.putExtra("data", bundle);
        fragment.startActivity(intent);

    }
}
