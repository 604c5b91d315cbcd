/*
 * Reports the outcome of adding an address back to the editor page; only success closes the page.
 */
package com.eltevio.dgc.activity;

import android.app.Activity;

import com.eltevio.api.NullOnErrorHandleSubscriber;
import com.eltevio.dgc.entity.api.AddressListApi;

/**
 * 添加地址的结果：成功后回到地址管理并刷新
 */
class AddAddressSubscriber extends NullOnErrorHandleSubscriber<AddressListApi> {

    private final AddressModificationActivity activity;

    AddAddressSubscriber(AddressModificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(AddressListApi result) {
        // The dialog is dismissed before branching, so neither outcome leaves it spinning.
        activity.loadingDialog.dismiss();
        if (result.isRet()) {
            activity.showToast("添加成功");
            // The result is set before finish so the launching list receives RESULT_OK and can
            // refresh.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            // On a server-side failure the page stays open, keeping what the user typed so it can
            // be corrected.
            activity.showToast(result.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.loadingDialog.dismiss();
        activity.showToast("添加地址失败");
    }
}
