/*
 * Click handler that starts ApplyForVActivity using the context held by the given
 * ApproverNormalAdapter; it keeps no state beyond that adapter.
 */
package com.eltevio.xiaonei.ocmessage.adapter2;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.ApplyForVActivity;

class ApplyForVClickListener implements View.OnClickListener {
    final ApproverNormalAdapter host;

    ApplyForVClickListener(ApproverNormalAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.context.startActivity(new Intent(host.context, ApplyForVActivity.class));
    }

}
