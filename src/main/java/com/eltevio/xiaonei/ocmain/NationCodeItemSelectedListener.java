/*
 * Updates the register screen's nation code whenever the spinner selection changes. It reads the
 * entry at the selected position from the same NationCodeApi list the spinner is bound to.
 */
package com.eltevio.xiaonei.ocmain;

import android.view.View;
import android.widget.AdapterView;

import com.eltevio.dgc.entity.api.NationCodeApi;

/* package */class NationCodeItemSelectedListener implements AdapterView.OnItemSelectedListener {

    final NationCodeSubscriber2 parent;
    final NationCodeApi api;

    NationCodeItemSelectedListener(NationCodeSubscriber2 parent, NationCodeApi api) {
        this.parent = parent;
        this.api = api;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The code passes through the activity's stripNonDigits before it is stored.
        parent.activity.nationCode = parent.activity.stripNonDigits(api.list.get(position).nation_code);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
