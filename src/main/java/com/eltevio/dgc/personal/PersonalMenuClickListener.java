package com.eltevio.dgc.personal;

import android.view.View;

/**
 * PersonalActivity内部类
 */
class PersonalMenuClickListener implements View.OnClickListener {

    final PersonalActivity outerClassInstance;

    PersonalMenuClickListener(PersonalActivity outerClassInstance) {

        this.outerClassInstance = outerClassInstance;
    }

    @Override
    public void onClick(View v) {
        outerClassInstance.showFriendDialog();
    }
}
