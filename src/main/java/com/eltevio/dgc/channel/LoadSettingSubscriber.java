/*
 * Receives the stored app setting for RecommendConfigurationActivity and applies it to that
 * activity's radio buttons. A successful result selects the returned option and dismisses the
 * loading dialog. A failed result or an API error shows the message in the dialog, and a failed
 * result also falls back to the default button.
 */
package com.eltevio.dgc.channel;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.GetOneAppSetting;

class LoadSettingSubscriber extends ApiSubscriber<GetOneAppSetting> {
    final RecommendConfigurationActivity activity;

    LoadSettingSubscriber(RecommendConfigurationActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onError(ApiException e) {
        activity.loadingDialog.showMessage(e.getMessage());
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(GetOneAppSetting getOneAppSetting) {
        handleSettingResult(getOneAppSetting);
    }

    public void handleSettingResult(GetOneAppSetting getOneAppSetting) {
        if (getOneAppSetting.isRet()) {
            activity.radioButtonLayout.setSelectNum(getOneAppSetting.getSetting());
            activity.loadingDialog.dismiss();
        } else {
            activity.loadingDialog.showMessage(getOneAppSetting.getMsg());
            activity.radioButtonLayout.selectDefaultButton();
        }
    }
}
