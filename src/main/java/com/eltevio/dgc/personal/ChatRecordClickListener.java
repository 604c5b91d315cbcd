/*
 * Opens ChatRecordActivity for the user shown on the personal page, passing the profile name as
 * the "nick" extra and the activity's userId as the "uid" extra.
 */
package com.eltevio.dgc.personal;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.main.member.ChatRecordActivity;

class ChatRecordClickListener implements View.OnClickListener{
    final PersonalActivity activity;

    ChatRecordClickListener(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ChatRecordActivity.class);
        intent.putExtra("nick", activity.personalInfo.getName());
        intent.putExtra("uid", activity.userId);
        activity.startActivity(intent);
    }
}
