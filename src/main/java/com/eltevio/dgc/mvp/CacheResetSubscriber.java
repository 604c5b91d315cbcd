/*
 * Receives the outcome of PinDaoManager.syncFromCloud. It clears the owner's syncing flag when the
 * stream completes or fails. On a true result it empties the channel cache and posts a
 * "pin_dao_load" event so listeners reload the channel list.
 */
package com.eltevio.dgc.mvp;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.event.PindaoListEvent;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.waychel.tools.log.Logger;

import org.greenrobot.eventbus.EventBus;

class CacheResetSubscriber extends ApiSubscriber {
    final PinDaoManager owner;


    CacheResetSubscriber(PinDaoManager owner) {
        this.owner = owner;
    }


    @Override
    public void onNext(final Object o) {
        applyCloudResult((Boolean) o);
    }

    @Override
    protected void onError(final ApiException e) {
        owner.syncing = false;
        Logger.info(e.getMessage());
    }

    @Override
    public void onCompleted() {
        owner.syncing = false;
    }

    /**
     * Only a true result changes anything; false leaves the cache alone and posts no event. The
     * current udid's entry is removed first, then evictAll empties every other entry.
     */
    public void applyCloudResult(Boolean cloudSyncResult) {
        if (cloudSyncResult) {
            if (owner.channelCache != null) {
                owner.channelCache.remove(PrefsHelper.getInstance().getSUdid());
                owner.channelCache.evictAll();
            }
            EventBus.getDefault().post(new PindaoListEvent("pin_dao_load"));
        }
    }
}
