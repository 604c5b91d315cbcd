/*
 * Handles the server's reply to saving the recommendation settings of
 * RecommendConfigurationActivity. On success it copies the choice into PrefsHelper, shows "保存成功"
 * and finishes the activity. On failure, or on an API error, it only shows the message and leaves
 * the activity open for another try.
 */
package com.eltevio.dgc.channel;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.util.prefs.PrefsHelper;

class SaveResultSubscriber extends ApiSubscriber<ResultApi> {
    final RecommendConfigurationActivity activity;

    SaveResultSubscriber(RecommendConfigurationActivity activity) {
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
    public void onNext(ResultApi resultApi) {
        handleSaveResult(resultApi);
    }

    public void handleSaveResult(ResultApi resultApi) {
        if (resultApi.isRet()) {
            // A checked switch stores 0 as hot-rec-auto together with the selected radio number;
            // an unchecked switch stores 1 and leaves the saved post type untouched.
            if (activity.switchButton.isChecked()) {
                PrefsHelper.getInstance().setHotRecAuto(0);
                PrefsHelper.getInstance().setAppRecPostType(activity.radioButtonLayout.getCheckNum());
            } else {
                PrefsHelper.getInstance().setHotRecAuto(1);
            }
            activity.loadingDialog.showMessage("保存成功");
            activity.finish();
        } else {
            activity.loadingDialog.showMessage(resultApi.getMsg());
        }
    }
}
