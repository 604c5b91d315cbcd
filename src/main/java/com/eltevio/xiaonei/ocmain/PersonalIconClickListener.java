/*
 * Opens the icon detail activity, whose own listeners handle choosing a new avatar, leaving
 * personal details open beneath it.
 */
package com.eltevio.xiaonei.ocmain;

import android.content.Intent;
import android.view.View;

class PersonalIconClickListener implements View.OnClickListener {

    final PersonalDetailsActivity activity;

    PersonalIconClickListener(final PersonalDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        Intent intent = new Intent(activity, PersonalIconDetailActivity.class);
        activity.startActivity(intent);
    }
}
