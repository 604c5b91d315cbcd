package com.eltevio.dgc.personal;

import android.view.View;

/**
 * PersonalActivity内部类
 */
class PersonalActionClickListener implements View.OnClickListener {

    private final PersonalActivity o;

    PersonalActionClickListener(PersonalActivity o) {
        this.o = o;
    }

    @Override
    public void onClick(View view) {
        //申请加为好友
        o.setUserStatus(2, o.userId);
    }
}
