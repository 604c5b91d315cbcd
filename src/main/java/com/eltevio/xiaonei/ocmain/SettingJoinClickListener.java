/*
 * Click handler that opens SettingJoinFunActivity for the group owner only, passing the current
 * join type. Other users get a refusal message, and clicks are ignored until the login data
 * arrives.
 */
package com.eltevio.xiaonei.ocmain;

import android.content.Intent;
import android.view.View;

class SettingJoinClickListener implements View.OnClickListener {
    final CreateAssociationSuccessfulActivity activity;

    SettingJoinClickListener(CreateAssociationSuccessfulActivity createAssociationSuccessfulActivity) {
        this.activity = createAssociationSuccessfulActivity;
    }

    public void onClick(View view) {
        if (this.activity.loginAutoApi == null) {
            return;
        }
        if (this.activity.loginAutoApi.is_boss) {
            CreateAssociationSuccessfulActivity createAssociationSuccessfulActivity = this.activity;
            Intent intent = new Intent(this.activity, SettingJoinFunActivity.class);
            // shequn_type comes from the page data stored by CommunityPageSubscriber; it is the
            // same value whose "4" selects the invite-code label there.
            intent.putExtra("shequn_type", this.activity.communityPageApi.getShequn_type());
            createAssociationSuccessfulActivity.startActivity(intent);
            return;
        }
        this.activity.showMessage("只有群老大才能进行该操作！");
    }
}
