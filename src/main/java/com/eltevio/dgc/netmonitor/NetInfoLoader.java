package com.eltevio.dgc.netmonitor;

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
        loadNetInfos((Subscriber<? super List<NetworkMonitoringInfo>>) o);
    }

    public void loadNetInfos(Subscriber<? super List<NetworkMonitoringInfo>> subscriber) {
        subscriber.onNext(
                DaoHelper.getDaoSession(MainApplication.getInstance(), PrefsHelper.getInstance().getSUdid())
                        .getNetworkMonitoringInfoDao()
                        .queryBuilder()
                        .orderDesc(NetworkMonitoringInfoDao.Properties.Create_time_i)
                        .build().list()
        );
        subscriber.onCompleted();
    }
}
