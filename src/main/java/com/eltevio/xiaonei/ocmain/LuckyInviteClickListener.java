/*
 * Click handler that opens LuckyInviteActivity from CreateAssociationSuccessfulActivity on every
 * click, with no extras and no owner check, unlike the owner-only handlers in this package.
 */
package com.eltevio.xiaonei.ocmain;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.LuckyInviteActivity;

class LuckyInviteClickListener implements View.OnClickListener {
    final CreateAssociationSuccessfulActivity activity;

    LuckyInviteClickListener(CreateAssociationSuccessfulActivity createAssociationSuccessfulActivity) {
        this.activity = createAssociationSuccessfulActivity;
    }

    public void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, LuckyInviteActivity.class));
    }
}
