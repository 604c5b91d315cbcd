/*
 * Ends PinDaoManager.preInit's chain. A true result is logged as a successful channel upload,
 * errors are logged with their exception, and completion does nothing.
 */
package com.eltevio.dgc.mvp;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.waychel.tools.log.Logger;

class UploadResultSubscriber extends ApiSubscriber {
    final PinDaoManager owner;


    UploadResultSubscriber(PinDaoManager owner) {
        this.owner = owner;
    }


    @Override
    public void onNext(final Object o) {
        showUploadResult((Boolean) o);
    }

    @Override
    protected void onError(final ApiException e) {
        Logger.error(e.getMessage(), e);
    }

    @Override
    public void onCompleted() {

    }

    public void showUploadResult(Boolean uploadResult) {
        if (uploadResult) {
            Logger.info("频道上传成功");
        }
    }
}
