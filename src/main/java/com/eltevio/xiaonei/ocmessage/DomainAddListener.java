/*
 * Reads the domain typed into the binding screen and asks that activity to add it, showing a toast
 * instead when the field is blank.
 */
package com.eltevio.xiaonei.ocmessage;

import android.text.TextUtils;
import android.view.View;

final class DomainAddListener implements View.OnClickListener{

    private final BinderDomainActivity activity;

    DomainAddListener(BinderDomainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Trimming first makes whitespace-only input count as empty.
        String domain = activity.domainInput.getText().toString().trim();
        if(TextUtils.isEmpty(domain)){
            activity.showToast("请输入域名。");
        }else{
            activity.bindDomain(domain, "add");
        }
    }
}
