/*
 * Receives the last step of the invite chain: a successful record list is appended to the
 * activity's data source and the list is redrawn. Errors are shown both on the activity and on the
 * loading dialog that ShowLoadingAction opened; completion dismisses that dialog.
 */
package com.eltevio.dgc.personal.invite_share;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.InviteRecord;
import selnotia.widget.LoadingDialog;

/**
 *显示列表订阅者
 */

class InviteRecordSubscriber extends ApiSubscriber {
    final InviteToShareActivity activity;
    final LoadingDialog loadingDialog;

    InviteRecordSubscriber(InviteToShareActivity activity, LoadingDialog loadingDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onNext(Object o) {
        handleRecord((InviteRecord) o);
    }

    @Override
    protected void onError(ApiException ex) {
        activity.showError(ex.getMessage());
        loadingDialog.showError(ex.getMessage());
    }

    @Override
    public void onCompleted() {
        loadingDialog.dismiss();
    }

    public void handleRecord(InviteRecord record) {
        // A failed response or a null list adds nothing, but the list is still refreshed and keeps
        // the rows it already has.
        if (record.isRet() && record.getList() != null) {
            activity.adapterData.addAll(record.getList());
        }
        activity.recordAdapter.notifyDataSetChanged();
    }
}
