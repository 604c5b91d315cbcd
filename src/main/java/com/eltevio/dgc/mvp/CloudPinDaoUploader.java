/*
 * Rx step that passes cloud channel info to the owner's uploadPinDaoInfo and continues with that
 * upload's boolean stream.
 */
package com.eltevio.dgc.mvp;

import com.eltevio.dgc.entity.CloudPinDaoInfo;

import rx.Observable;
import rx.functions.Func1;

class CloudPinDaoUploader implements Func1 {
    final PinDaoManager owner;


    CloudPinDaoUploader(PinDaoManager owner) {
        this.owner = owner;
    }

    @Override
    public Object call(final Object o) {
        return upload((CloudPinDaoInfo) o);
    }

    public Observable<Boolean> upload(CloudPinDaoInfo cloudPinDaoInfo) {
        return owner.uploadPinDaoInfo(cloudPinDaoInfo);
    }
}
