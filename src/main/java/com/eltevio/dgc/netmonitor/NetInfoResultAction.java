/*
 * Hands the loaded network monitoring records to the activity's adapter for display.
 */
package com.eltevio.dgc.netmonitor;

import com.eltevio.db.bean.NetworkMonitoringInfo;

import java.util.List;

import rx.functions.Action1;

class NetInfoResultAction implements Action1<List<NetworkMonitoringInfo>> {
    final ErrorNetInfoActivity activity;

    NetInfoResultAction(ErrorNetInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(List<NetworkMonitoringInfo> infos) {
        activity.adapter.setInfos(infos);
    }
}
