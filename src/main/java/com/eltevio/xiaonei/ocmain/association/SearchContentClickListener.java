/*
 * Opens the association search screen when the search field in AssociationFragment is tapped. The
 * field only acts as a button, and no query text is passed along.
 */
package com.eltevio.xiaonei.ocmain.association;

import android.content.Intent;
import android.view.View;

import com.eltevio.xiaonei.ocmain.SearchAssociationActivity;

class SearchContentClickListener implements View.OnClickListener {
    final AssociationFragment fragment;

    SearchContentClickListener(AssociationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getContext(), SearchAssociationActivity.class);
        fragment.startActivity(intent);
    }
}
