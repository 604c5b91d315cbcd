/*
 * Handles the join link in AssociationFragment's empty-state layout by opening the search screen,
 * the same target SearchContentClickListener uses, with no extras.
 */
package com.eltevio.xiaonei.ocmain.association;

import android.content.Intent;
import android.view.View;

import com.eltevio.xiaonei.ocmain.SearchAssociationActivity;

class JoinNullClickListener implements View.OnClickListener {
    final AssociationFragment fragment;

    JoinNullClickListener(AssociationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent joinIntent = new Intent(fragment.getContext(), SearchAssociationActivity.class);
        fragment.startActivity(joinIntent);
    }
}
