/*
 * Click handler that opens MoreInfoWebViewActivity on the download page of the current app,
 * wrapping the page address in a Bundle under the data extra.
 */
package com.eltevio.xiaonei.ocmain;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eltevio.dgc.activity.MoreInfoWebViewActivity;
import com.eltevio.dgc.util.prefs.PrefsHelper;

class DownloadClickListener implements View.OnClickListener {
    final CreateAssociationSuccessfulActivity activity;

    DownloadClickListener(CreateAssociationSuccessfulActivity createAssociationSuccessfulActivity) {
        this.activity = createAssociationSuccessfulActivity;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.activity.getContext(), MoreInfoWebViewActivity.class);
        Bundle bundle = new Bundle();
        // The address is rebuilt on every click from the app name in PrefsHelper, so it follows
        // whichever app name is stored at click time.
        bundle.putString("load_url", "http://cs.service.example/app/" + PrefsHelper.getInstance().getAppName() + "/download");
        intent.putExtra("data", bundle);
        this.activity.startActivity(intent);
    }
}
