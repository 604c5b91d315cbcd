/*
 * Applies system message responses to the fragment's list and dialog. onNext casts each emission
 * to SystemInfoApi, then replaces or appends adapter items according to the fragment's isRefresh
 * flag. Errors show a toast, close the dialog, stop the list animation and put the error text on
 * the list, while completion only closes the dialog.
 */
package com.eltevio.dgc.activity.message.notification;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.SystemInfoApi;
import com.waychel.tools.log.Logger;

class SystemInfoSubscriber extends ApiSubscriber {
    final SystemInfoListFragment fragment;

    SystemInfoSubscriber(SystemInfoListFragment f) {
        fragment = f;
    }

    @Override
    public void onNext(Object o) {
        handleSystemInfo((SystemInfoApi) o);

    }

    @Override
    protected void onError(ApiException e) {
        fragment.showToast(e.getMessage());
        fragment.loadingDialog.dismiss();
        fragment.listView.stopLoading();
        fragment.listView.setPullLoadEnable(true);
        fragment.listView.setDataError(e.getMessage());
    }

    @Override
    public void onCompleted() {
        fragment.loadingDialog.dismiss();
    }



    public void handleSystemInfo(SystemInfoApi systemInfoApi) {
        Logger.log("---MessageSystemFragment---systemInfoApi.getMsg()---" + systemInfoApi.getMsg());
        Logger.log("---MessageSystemFragment---SystemInfoApi---" + systemInfoApi.toString());

        // Load-more is re-enabled for every response, whether or not ret is set.
        fragment.listView.setPullLoadEnable(true);
        if (systemInfoApi.isRet()) {
            if (fragment.isRefresh) {
                fragment.listView.stopRefresh();
                fragment.adapter.setItems(systemInfoApi.getList());
            } else {
                fragment.listView.stopLoadMore();
                fragment.adapter.appendItems(systemInfoApi.getList());
            }
        } else {
            fragment.listView.stopLoading();
            // A false ret with not_have set marks the end of the data; otherwise the server's
            // message goes into the footer.
            if (systemInfoApi.isNot_have()) {
                fragment.listView.showNoMoreData();
            } else {
                fragment.listView.setFooterText("" + systemInfoApi.getMsg(), false);
            }
        }
    }
}
