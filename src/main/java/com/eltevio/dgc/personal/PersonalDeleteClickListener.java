package com.eltevio.dgc.personal;

import android.view.View;

/**
 * PersonalActivity内部类
 */
class PersonalDeleteClickListener implements View.OnClickListener {

    private final PersonalActivity o;

    PersonalDeleteClickListener(PersonalActivity o) {
        this.o = o;
    }

    @Override
    public void onClick(View view) {
        o.forbidUser(o.personalInfo.getName());
    }
}
