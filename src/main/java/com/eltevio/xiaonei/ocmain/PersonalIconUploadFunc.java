/*
 * Turns the image upload reply into the next Observable of the icon change chain. A failed upload
 * shows its message and yields an error Observable, so the user-icon update never starts. A
 * successful upload records the returned image id on the activity and returns the update request
 * for that id.
 */
package com.eltevio.xiaonei.ocmain;

import com.eltevio.dgc.entity.api.CommUpImgApi;
import com.eltevio.dgc.entity.api.ResultApi;
import selnotia.widget.LoadingDialog;
import com.waychel.tools.log.Logger;

import rx.functions.Func1;

/* package */class PersonalIconUploadFunc implements Func1 {

    final PersonalIconDetailActivity activity;
    final LoadingDialog progress;

    PersonalIconUploadFunc(PersonalIconDetailActivity activity, LoadingDialog progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public Object call(Object o) {
        return this.uploadIcon((CommUpImgApi) o);
    }

    public rx.Observable<ResultApi> uploadIcon(CommUpImgApi api) {
        rx.Observable observable;
        if (!api.isRet()) {
            progress.showMessage(api.getMsg());
            observable = rx.Observable.error(new Exception("修改失败！"));
        } else {
            activity.imagePath = api.getImg_id();
            Logger.debug(api.getImg_id());
            observable = activity.updateUserIcon(api.getImg_id());
        }
        return observable;
    }

}
