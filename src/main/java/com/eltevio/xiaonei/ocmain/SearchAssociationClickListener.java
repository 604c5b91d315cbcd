/*
 * Search button handler: a click calls SearchAssociationActivity.search and does nothing else.
 */
package com.eltevio.xiaonei.ocmain;

import android.view.View;

class SearchAssociationClickListener implements View.OnClickListener {

    final SearchAssociationActivity activity;

    SearchAssociationClickListener(SearchAssociationActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.search();
    }
}
