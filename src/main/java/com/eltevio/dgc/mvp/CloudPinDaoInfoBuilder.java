/*
 * Wraps a channel list into a CloudPinDaoInfo ready for upload, adding the stored channel version
 * as a string and the current udid. PinDaoManager.fetchCloudPinDao passes its collected native
 * list through this mapper before uploading it.
 */
package com.eltevio.dgc.mvp;

import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.entity.CloudPinDaoInfo;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import java.util.List;

import rx.functions.Func1;

class CloudPinDaoInfoBuilder implements Func1 {
    final PinDaoManager owner;


    CloudPinDaoInfoBuilder(PinDaoManager owner) {
        this.owner = owner;
    }


    @Override
    public Object call(final Object o) {
        return buildInfo((List<Channel>) o);
    }

    public CloudPinDaoInfo buildInfo(List<Channel> channels) {
        CloudPinDaoInfo cloudPinDaoInfo = new CloudPinDaoInfo();
        cloudPinDaoInfo.setList(channels);
        cloudPinDaoInfo.setVer(String.valueOf(PrefsHelper.getInstance().getPindaover()));
        cloudPinDaoInfo.setIbg_udid(PrefsHelper.getInstance().getSUdid());
        return cloudPinDaoInfo;
    }
}
