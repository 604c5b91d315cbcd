/*
 * Fills the find-password screen's country code spinner from the nation code response. Success
 * sets a new adapter over the returned list, picks the default entry and closes the loading
 * dialog; a failed result or error shows its message in the dialog.
 */
package com.eltevio.xiaonei.activity;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.NationCodeApi;
import com.eltevio.xiaonei.adapter.NationCodeAdapter;

/**
 * 国别码下拉列表（默认选中中国 +86，第 43 项）
 */
class SpinnerDataSubscriber extends ApiSubscriber<NationCodeApi> {
    final FindPwdActivity activity;

    SpinnerDataSubscriber(FindPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(NationCodeApi api) {
        if (api.isRet()) {
            activity.spinner.setAdapter(new NationCodeAdapter(api.list));
            // Called after setAdapter so the index refers to the new list's entries.
            activity.spinner.setSelection(42);
            activity.loadingDialog.dismiss();
        } else {
            activity.loadingDialog.showMessage(api.msg);
        }
    }

    @Override
    protected void onError(ApiException e) {
        activity.loadingDialog.showMessage(e.getMessage());
    }

    @Override
    public void onCompleted() {
    }
}
