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
        fragment.loadingDialog.hideLoading();
        fragment.listView.stopRefreshAndLoad();
        fragment.listView.setPullLoadEnable(true);
        fragment.listView.setDataError(e.getMessage());
    }

    @Override
    public void onCompleted() {
        fragment.loadingDialog.hideLoading();
    }



    public void handleSystemInfo(SystemInfoApi systemInfoApi) {
        Logger.log("---MessageSystemFragment---systemInfoApi.getMsg()---" + systemInfoApi.getMsg());
        Logger.log("---MessageSystemFragment---SystemInfoApi---" + systemInfoApi.toString());

        fragment.listView.setPullLoadEnable(true);
        if (systemInfoApi.isRet()) {
            if (fragment.isRefresh) {
                fragment.listView.stopRefresh();
                fragment.adapter.setData(systemInfoApi.getList());
            } else {
                fragment.listView.stopLoadMore();
                fragment.adapter.addData(systemInfoApi.getList());
            }
        } else {
            fragment.listView.stopRefreshAndLoad();
            if (systemInfoApi.isNot_have()) {
                fragment.listView.showNoData();
            } else {
                fragment.listView.setFooterHint("" + systemInfoApi.getMsg(), false);
            }
        }
    }
}
