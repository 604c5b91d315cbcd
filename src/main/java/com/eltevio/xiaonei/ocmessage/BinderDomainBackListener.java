/*
 * Click handler that closes the domain binding screen by finishing the activity held since
 * construction; the clicked view is ignored.
 */
package com.eltevio.xiaonei.ocmessage;

import android.view.View;

final class BinderDomainBackListener implements View.OnClickListener{

    private final BinderDomainActivity activity;

    BinderDomainBackListener(BinderDomainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
