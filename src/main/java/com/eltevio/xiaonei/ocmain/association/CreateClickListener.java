/*
 * Opens the create-association screen from the create link in the empty-state view. Unlike the
 * popup version, it has no window to dismiss afterwards.
 */
package com.eltevio.xiaonei.ocmain.association;

import android.content.Intent;
import android.view.View;

import com.eltevio.xiaonei.ocmain.CreateAssociationActivity;

class CreateClickListener implements View.OnClickListener {
    final AssociationFragment fragment;

    CreateClickListener(AssociationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent createIntent = new Intent(fragment.getContext(), CreateAssociationActivity.class);
        fragment.startActivity(createIntent);
    }
}
