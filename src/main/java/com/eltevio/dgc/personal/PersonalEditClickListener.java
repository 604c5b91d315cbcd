package com.eltevio.dgc.personal;

import android.view.View;

/**
 * PersonalActivity内部类
 */
class PersonalEditClickListener implements View.OnClickListener {

    private final PersonalActivity o;

    PersonalEditClickListener(PersonalActivity o) {
        this.o = o;
    }

    @Override
    public void onClick(View view) {
        o.openChat();
    }
}
