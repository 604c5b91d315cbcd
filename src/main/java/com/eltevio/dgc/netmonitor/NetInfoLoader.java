/*
 * Emits every stored network monitoring record as one list, newest first by Create_time_i, and
 * then completes; ErrorNetInfoActivity subscribes to it.
 */
package com.eltevio.dgc.netmonitor;

import android.text.TextUtils;

import com.eltevio.db.bean.NetworkMonitoringInfo;
import com.eltevio.db.dao.NetworkMonitoringInfoDao;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.util.DaoHelper;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

class NetInfoLoader implements Observable.OnSubscribe {

    final ErrorNetInfoActivity activity;

    NetInfoLoader(ErrorNetInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object o) {
        // Unchecked cast, because the raw OnSubscribe receives the subscriber as Object.
        loadNetInfos((Subscriber<? super List<NetworkMonitoringInfo>>) o);
    }

    public void loadNetInfos(Subscriber<? super List<NetworkMonitoringInfo>> subscriber) {
        // 与 NetworkLogExporter 存入的库相同：未登录时以 TUdid 为库名
        String suid = PrefsHelper.getInstance().getSUdid();
        // A blank SUdid such as "  " trims to empty and selects TUdid. getSUdid must not return
        // null, because trim is called on it.
        subscriber.onNext(
                DaoHelper.getDaoSession(MainApplication.getInstance(), TextUtils.isEmpty(suid.trim()) ? PrefsHelper.getInstance().getTUdid() : suid)
                        .getNetworkMonitoringInfoDao()
                        .queryBuilder()
                        .orderDesc(NetworkMonitoringInfoDao.Properties.Create_time_i)
                        .build().list()
        );
        subscriber.onCompleted();
    }
}
