/*
 * Asks the domain binding activity to delete the bound domain, passing an empty domain rather than
 * any typed text.
 */
package com.eltevio.xiaonei.ocmessage;

import android.view.View;

final class DomainDeleteListener implements View.OnClickListener{

    private final BinderDomainActivity activity;

    DomainDeleteListener(BinderDomainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.bindDomain("", "del");
    }
}
