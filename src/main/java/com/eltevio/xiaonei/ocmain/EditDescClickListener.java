/*
 * Click handler that lets only the group owner edit the community description, opening
 * EditCommunityDescActivity for a result and refusing others with a message.
 */
package com.eltevio.xiaonei.ocmain;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.EditCommunityDescActivity;

class EditDescClickListener implements View.OnClickListener {
    final CreateAssociationSuccessfulActivity activity;

    EditDescClickListener(CreateAssociationSuccessfulActivity createAssociationSuccessfulActivity) {
        this.activity = createAssociationSuccessfulActivity;
    }

    public void onClick(View view) {
        if (this.activity.loginAutoApi == null) {
            return;
        }
        if (this.activity.loginAutoApi.is_boss) {
            Intent intent = new Intent(this.activity, EditCommunityDescActivity.class);
            // The current description, trimmed, is passed as the starting text, and request code 1
            // marks the returned result.
            intent.putExtra("extra_data", this.activity.descText.getText().toString().trim());
            this.activity.startActivityForResult(intent, 1);
            return;
        }
        this.activity.showMessage("只有群老大才能进行该操作！");
    }
}
