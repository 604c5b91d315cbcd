/*
 * Handles clicks on a help control of CreateAssociationSuccessfulActivity: if the activity's
 * loginAutoApi reports is_boss, it opens MoreInfoWebViewActivity on a fixed page, otherwise it
 * shows a short toast.
 */
package com.eltevio.xiaonei.ocmain;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.eltevio.dgc.activity.MoreInfoWebViewActivity;

class WebHelpClickListener implements View.OnClickListener {
    final CreateAssociationSuccessfulActivity activity;

    WebHelpClickListener(CreateAssociationSuccessfulActivity createAssociationSuccessfulActivity) {
        this.activity = createAssociationSuccessfulActivity;
    }

    public void onClick(View view) {
        // Clicks are ignored until loginAutoApi is set on the activity.
        if (this.activity.loginAutoApi == null) {
            return;
        }
        if (this.activity.loginAutoApi.is_boss) {
            Intent intent = new Intent(this.activity.getContext(), MoreInfoWebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("load_url", "http://cs.service.example/M2IHI");
            // The URL sits in a nested Bundle under "data", keyed "load_url".
            intent.putExtra("data", bundle);
            this.activity.startActivity(intent);
        } else {
            Toast.makeText(this.activity, "只有群老大才可以操作", Toast.LENGTH_SHORT).show();
        }
    }
}
