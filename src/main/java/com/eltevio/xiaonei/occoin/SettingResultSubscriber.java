/*
 * Handles the response to saving the task settings and reports it in the given LoadingDialog. On
 * success it also posts an OCCoinTasksEvent with action "refresh", which makes TasksActivity
 * reload its task list, and then finishes SettingTasksActivity.
 */
package com.eltevio.xiaonei.occoin;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.entity.event.OCCoinTasksEvent;
import selnotia.widget.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

class SettingResultSubscriber extends ApiSubscriber {
    final SettingTasksActivity activity;
    final LoadingDialog dialog;

    SettingResultSubscriber(SettingTasksActivity activity, LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onNext(Object o) {
        handleResult(((ResultApi) o));
    }

    @Override
    protected void onError(ApiException ex) {
        // Under the Rx contract onCompleted does not follow an error, so on this path the dialog
        // stays open and shows the message.
        dialog.showMessage(ex.getMessage());
    }

    @Override
    public void onCompleted() {
        dialog.dismiss();
    }

    public void handleResult(ResultApi result) {
        if (!result.isRet()) {
            dialog.showMessage(result.msg);
        } else {
            dialog.showMessage(result.msg);

            // 刷新创世币任务列表
            EventBus.getDefault().post(new OCCoinTasksEvent("refresh"));
            activity.finish();
        }
    }
}
