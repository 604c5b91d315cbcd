/*
 * Opens the personal details screen when the user taps the info row in MeFragment, with no extras
 * on the intent.
 */
package com.eltevio.xiaonei.ocmain.association;

import android.content.Intent;
import android.view.View;

import com.eltevio.xiaonei.ocmain.PersonalDetailsActivity;

class InfoClickListener implements View.OnClickListener {
    final MeFragment fragment;

    InfoClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getContext(), PersonalDetailsActivity.class);
        fragment.startActivity(intent);
    }
}
