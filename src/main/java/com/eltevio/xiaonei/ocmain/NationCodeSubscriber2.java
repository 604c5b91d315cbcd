/*
 * Binds the nation code list from the server to the register screen's spinner. On success it
 * attaches the selection listener, sets an adapter over the list, preselects position 42 and
 * dismisses the loading dialog. A failed reply or an error leaves the dialog up and shows the
 * message in it.
 */
package com.eltevio.xiaonei.ocmain;

import com.eltevio.dgc.entity.api.NationCodeApi;
import com.eltevio.xiaonei.adapter.NationCodeAdapter;

import rx.Subscriber;

/* package */class NationCodeSubscriber2 extends Subscriber {

    final RegisterNewActivity activity;

    NationCodeSubscriber2(RegisterNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        this.bindNationCodes((NationCodeApi) o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        activity.loadingDialog.showMessage(e.getMessage());
    }

    public void bindNationCodes(NationCodeApi api) {
        if (api.isRet()) {
            // The listener keeps this api, so selected positions index into the same list the
            // adapter shows.
            activity.nationSpinner.setOnItemSelectedListener(new NationCodeItemSelectedListener(this, api));
            NationCodeAdapter adapter = new NationCodeAdapter(api.list);
            activity.nationSpinner.setAdapter(adapter);
            activity.nationSpinner.setSelection(42);
            activity.loadingDialog.dismiss();
        } else {
            activity.loadingDialog.showMessage(api.msg);
        }
    }
}
