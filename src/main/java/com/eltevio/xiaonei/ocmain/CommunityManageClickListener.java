/*
 * Click handler that opens CommunityManageActivity only for the group owner, judged by the is_boss
 * flag in the login data stored on the activity; other users get a refusal message.
 */
package com.eltevio.xiaonei.ocmain;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.CommunityManageActivity;

class CommunityManageClickListener implements View.OnClickListener {
    final CreateAssociationSuccessfulActivity activity;

    CommunityManageClickListener(CreateAssociationSuccessfulActivity createAssociationSuccessfulActivity) {
        this.activity = createAssociationSuccessfulActivity;
    }

    /**
     * Until LoginAutoSubscriber stores loginAutoApi, the click is ignored without any message.
     */
    public void onClick(View view) {
        if (this.activity.loginAutoApi == null) {
            return;
        }
        if (this.activity.loginAutoApi.is_boss) {
            this.activity.startActivity(new Intent(this.activity, CommunityManageActivity.class));
        } else {
            this.activity.showMessage("只有群老大才能进行该操作！");
        }
    }
}
