/*
 * Turns a successful invite-phrase lookup into a community detail screen. A failed lookup becomes
 * an error in the host's loading dialog instead. The dialog and the activity used to start the
 * screen are both taken from the host at construction.
 */
package com.eltevio.dgc;

import android.content.Intent;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.api.InvitePWApi;
import com.eltevio.dgc.entity.api.SearchAppApi;
import com.eltevio.xiaonei.activity.SoulAppDetailActivity;

import selnotia.widget.LoadingDialog;

/**
 * 剪切板口令查到邀请人的社群后打开社群详情
 */
class ClipboardResultSubscriber extends ApiSubscriber<InvitePWApi> {
    private final BaseFragmentActivity activity;
    private final LoadingDialog loadingDialog;

    /**
     * Two constructors let either main-screen activity host this subscriber; each copies that
     * activity's loadingDialog so later callbacks never read it from the activity again.
     */
    ClipboardResultSubscriber(HopeMainActivity activity) {
        this.activity = activity;
        this.loadingDialog = activity.loadingDialog;
    }

    ClipboardResultSubscriber(HopeActivity activity) {
        this.activity = activity;
        this.loadingDialog = activity.loadingDialog;
    }

    @Override
    public void onNext(InvitePWApi api) {
        // A response with ret false keeps the dialog open in its error state and starts nothing,
        // so the user stays on the current page.
        if (!api.isRet()) {
            loadingDialog.showError(api.getMsg());
            return;
        }
        loadingDialog.dismiss();
        // Copies the invite response's community fields into an AppDetailInfo, which travels as
        // the "target_app_kind" extra that the detail screen is started with.
        SearchAppApi.AppDetailInfo info = new SearchAppApi.AppDetailInfo(api.app_kind, api.app_name, api.app_desc,
                api.app_logo, api.kind_num, api.user_num, api.is_closed, api.first_img, api.shequn_type);
        Intent intent = new Intent(activity, SoulAppDetailActivity.class);
        intent.putExtra("target_app_kind", info);
        activity.startActivity(intent);
    }

    @Override
    protected void onError(ApiException e) {
        loadingDialog.showError(e.getMessage());
    }

    @Override
    public void onCompleted() {
    }
}
