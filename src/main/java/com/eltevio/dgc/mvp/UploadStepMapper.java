/*
 * Step that follows the login check. It ignores its Boolean input and continues with the owner's
 * cloud channel fetch, cast to Object for the untyped chain.
 */
package com.eltevio.dgc.mvp;

import rx.Observable;
import rx.functions.Func1;

class UploadStepMapper implements Func1 {
    final PinDaoManager owner;


    UploadStepMapper(PinDaoManager owner) {
        this.owner = owner;
    }

    @Override
    public Object call(final Object o) {
        return uploadNative((Boolean) o);
    }

    /**
     * 合并后把本地频道上传到云端
     */
    public Observable<Object> uploadNative(Boolean merged) {
        return owner.fetchCloudPinDao().cast(Object.class);
    }
}
