/*
 * Opens a web view screen on a fixed help page, putting the address under "load_url" in a Bundle
 * that travels as the "data" extra.
 */
package com.eltevio.xiaonei.faqs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eltevio.dgc.activity.MoreInfoWebViewActivity;

class RedPacketHelpClickListener implements View.OnClickListener {

    final SettingFAQsActivity activity;

    RedPacketHelpClickListener(SettingFAQsActivity settingFAQsActivity) {
        this.activity = settingFAQsActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(view.getContext(), MoreInfoWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("load_url", "http://wap.helpcenter.example/help.php?act=red_packet");
        // The address is nested in the Bundle rather than set on the Intent directly, so the
        // receiving screen must look up "data" first.
        intent.putExtra("data", bundle);
        this.activity.startActivity(intent);
    }
}
