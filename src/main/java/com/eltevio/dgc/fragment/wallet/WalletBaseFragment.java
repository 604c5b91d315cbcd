/*
 * Shared base for the wallet pages. initView creates the loading dialog and requests account info
 * for the entity given through setWalletEntity. PointsSubscriber passes each successful result to
 * showPoints, which subclasses override after calling super; the base sets the title bar when
 * hosted by PointsActivity. refreshData repeats the request with false instead of true.
 */
package com.eltevio.dgc.fragment.wallet;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.api.lifecycle.LifecycleEvent;
import com.eltevio.dgc.activity.basic.BaseFragment3;
import com.eltevio.dgc.activity.wallet.PointsActivity;
import com.eltevio.dgc.entity.WalletEntity;
import com.eltevio.dgc.entity.api.PointsApi;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import selnotia.widget.LoadingDialog;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.eltevio.cache.ApiTransformer;

import selnotia.gamecommunity.R;

public abstract class WalletBaseFragment extends BaseFragment3 {

    /**
     * Package-private so ShowLoadingAction and PointsSubscriber can show and dismiss it; it stays
     * null until initView runs.
     */
    LoadingDialog loadingDialog;
    private OCTitleLayout titleLayout;
    private WalletEntity walletEntity;

    public void setWalletEntity(WalletEntity walletEntity) {
        this.walletEntity = walletEntity;
    }

    @Override
    public void initView(View view) {
        // Must exist before loadPoints, because subscribing shows this dialog right away.
        loadingDialog = new LoadingDialog(view.getContext());
        loadPoints(true);
    }

    private void loadPoints(boolean isShowLoadingDialog) {
        // Without a context or wallet entity nothing is requested, no dialog shows and showPoints
        // never runs.
        if (getContext() == null || walletEntity == null) {
            return;
        }
        // Concatenation turns a missing id into the text "null" instead of a null reference.
        String udid = "" + PrefsHelper.getInstance().getSUdid();
        // startWith puts the cache read's items ahead of the network response, so the subscriber
        // can receive more than one result. The response is also written to the cache, and the
        // stream is tied to the DESTROY lifecycle event.
        ApiClient.getAdApi()
                .accountInfo(PrefsHelper.getInstance().getAppKind(), walletEntity.getCurrency_id(), walletEntity.getCurrency_type(), walletEntity.getAccount_id())
                .startWith(ApiTransformer.readCache(isShowLoadingDialog, udid, PointsApi.class))
                .compose(ApiTransformer.writeCache(true, udid))
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .compose(SchedulerTransformers.ioMainDelayError())
                .doOnSubscribe(new ShowLoadingAction(this))
                .subscribe(new PointsSubscriber(this));
    }

    protected void showPoints(PointsApi pointsApi) {
        if (!isAdded()) {
            return;
        }
        if (getContext() != null && getContext() instanceof PointsActivity) {
            // The title layout stays in the field, so later calls reuse it even without this
            // lookup.
            titleLayout = ((PointsActivity) getContext()).getTitleLayout();
        }
        if (titleLayout != null) {
            titleLayout.setTitleText("" + pointsApi.getCurrency_name());
            titleLayout.getRightBtn().setTextColor(Color.parseColor("#ffffff"));
            titleLayout.getRightBtn().setTextSize(12);
            titleLayout.getRightBtn().setText(getString(R.string.oc_point_details));
        }
    }

    public void refreshData() {
        if (isAdded()) {
            // Only attached fragments reload, and the cache read gets false here where initView
            // passes true.
            loadPoints(false);
        }
    }

    /**
     * 重新显示本页的数据（各钱包页实现）
     */
    public abstract void refresh();

    /**
     * 本页所在的 Activity
     */
    public Activity getAttachedActivity() {
        return getActivity();
    }
}
