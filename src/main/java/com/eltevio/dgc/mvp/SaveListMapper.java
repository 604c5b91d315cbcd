/*
 * Runs after channels are saved. It refreshes the owner's channel cache for the device id, flags
 * channels as pending upload in preferences, then continues with the cloud login check and upload
 * chain.
 */
package com.eltevio.dgc.mvp;

import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

class SaveListMapper implements Func1 {
    final PinDaoManager owner;


    SaveListMapper(PinDaoManager owner) {
        this.owner = owner;
    }

    @Override
    public Object call(final Object o) {
        return afterSave((List<Channel>) o);
    }

    /**
     * 保存后刷新缓存, 登录用户上传到云端
     */
    public Observable<Boolean> afterSave(List<Channel> channels) {
        owner.channelCache.put(PrefsHelper.getInstance().getSUdid(), owner.getNativeChannelList());
        PrefsHelper.getInstance().setUploadChannel(true);
        // If the login-and-upload chain completes without emitting anything, the result becomes
        // false.
        return owner.isLoggedInWithCloud().flatMap(new LoginStateMapper(owner)).flatMap(new UploadStepMapper(owner))
                .cast(Boolean.class).defaultIfEmpty(false);
    }
}
