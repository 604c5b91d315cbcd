/*
 * Receives PointsApi results for a wallet fragment. Successful ones go to showPoints and failed
 * ones to a toast, and the loading dialog is dismissed after each result or error.
 */
package com.eltevio.dgc.fragment.wallet;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.PointsApi;

class PointsSubscriber extends ApiSubscriber {

    private final WalletBaseFragment fragment;

    PointsSubscriber(WalletBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    protected void onError(ApiException ex) {
        fragment.showToast(ex.getMessage());
        fragment.loadingDialog.dismiss();
    }

    @Override
    public void onNext(Object pointsApi) {
        // Every item must be a PointsApi, because any other type fails at this cast.
        handleResult((PointsApi) pointsApi);
    }

    public void handleResult(PointsApi pointsApi) {
        if (pointsApi.isRet()) {
            fragment.showPoints(pointsApi);
        } else {
            fragment.showToast(pointsApi.getMsg());
        }
        fragment.loadingDialog.dismiss();
    }
}
