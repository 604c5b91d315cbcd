/*
 * Keeps the login activity's nationCode in step with the spinner. Each selection looks up the same
 * position in the nation code list and stores filterDigits applied to that entry's nation_code. A
 * cleared selection changes nothing.
 */
package com.eltevio.xiaonei.ocmain;

import android.view.View;
import android.widget.AdapterView;

import com.eltevio.dgc.entity.api.NationCodeApi;

class NationCodeSelectListener implements AdapterView.OnItemSelectedListener {
    final NationCodeSubscriber parent;
    final NationCodeApi api;

    NationCodeSelectListener(final NationCodeSubscriber nationCodeSubscriber, final NationCodeApi nationCodeApi) {
        parent = nationCodeSubscriber;
        api = nationCodeApi;
    }

    @Override
    public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
        // this.parent is the subscriber field, not the AdapterView parameter of the same name.
        this.parent.activity.nationCode = this.parent.activity.filterDigits(api.list.get(position).nation_code);
    }

    @Override
    public void onNothingSelected(final AdapterView<?> parent) {

    }
}
