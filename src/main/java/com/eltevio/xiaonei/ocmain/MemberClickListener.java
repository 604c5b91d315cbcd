/*
 * Click handler that opens AssociationMemberActivity from CreateAssociationSuccessfulActivity with
 * no extras; any user can open it, since no login or owner check is made.
 */
package com.eltevio.xiaonei.ocmain;

import android.content.Intent;
import android.view.View;

import com.eltevio.xiaonei.ocmessage.AssociationMemberActivity;

class MemberClickListener implements View.OnClickListener {
    final CreateAssociationSuccessfulActivity activity;

    MemberClickListener(CreateAssociationSuccessfulActivity createAssociationSuccessfulActivity) {
        this.activity = createAssociationSuccessfulActivity;
    }

    public void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, AssociationMemberActivity.class));
    }
}
