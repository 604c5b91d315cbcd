/*
 * Loads the nation code list for the login screen. On success it attaches the selection listener,
 * fills the spinner through a NationCodeAdapter, preselects a fixed position and dismisses the
 * loading dialog. A failed result or a thrown error shows its message in that dialog instead.
 */
package com.eltevio.xiaonei.ocmain;

import com.eltevio.dgc.entity.api.NationCodeApi;
import com.eltevio.xiaonei.adapter.NationCodeAdapter;
import com.waychel.tools.log.Logger;

import rx.Subscriber;

class NationCodeSubscriber extends Subscriber<NationCodeApi> {

    final LoginNewActivity activity;

    NationCodeSubscriber(final LoginNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(final NationCodeApi nationCodeApi) {
        handleNationCodes(nationCodeApi);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(final Throwable e) {
        activity.loadingDialog.showMessage(e.getMessage());
    }

    public void handleNationCodes(final NationCodeApi nationCodeApi) {
        if (!nationCodeApi.isRet()) {
            activity.loadingDialog.showMessage(nationCodeApi.msg);
        } else {
            Logger.log(nationCodeApi.toString());
            // The listener is attached before the adapter and selection are set, so it is already
            // in place when the preselected entry is reported and can update nationCode.
            activity.nationSpinner.setOnItemSelectedListener(new NationCodeSelectListener(this, nationCodeApi));
            NationCodeAdapter nationCodeAdapter = new NationCodeAdapter(nationCodeApi.list);
            activity.nationSpinner.setAdapter(nationCodeAdapter);
            activity.nationSpinner.setSelection(42);
            activity.loadingDialog.dismiss();
        }
    }
}
