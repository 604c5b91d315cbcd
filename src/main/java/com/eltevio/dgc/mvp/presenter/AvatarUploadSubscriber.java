/*
 * Handles the server reply to saving an avatar image id. On a positive result it stores the id in
 * preferences, shows a success toast and schedules delayed follow-up actions on the main thread.
 * On a negative result or an API error it shows a failure toast with the message.
 */
package com.eltevio.dgc.mvp.presenter;

import android.widget.Toast;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.personal.PersonalActivity;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.waychel.tools.log.Logger;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

class AvatarUploadSubscriber extends ApiSubscriber {
    final AvatarUploadPresenter owner;
    final String imgId;

    AvatarUploadSubscriber(AvatarUploadPresenter presenter, String uploadedImgId) {
        this.owner = presenter;
        this.imgId = uploadedImgId;
    }

    @Override
    public void onNext(Object result) {
        // Casts each emitted item to ResultApi; any other type throws ClassCastException here.
        handleResult((ResultApi) result);
    }

    @Override
    protected void onError(ApiException exception) {
        Toast.makeText(owner.context, "头像设置失败，原因：" + exception.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCompleted() {

    }

    public void handleResult(ResultApi m_count) {
        if (m_count.isRet()) {
            PrefsHelper.getInstance().setUserImgId(imgId);
            Logger.debug("img_id:" + imgId);
            // Outside the personal screen, the avatar image is reloaded after 800 ms; on that
            // screen no reload is scheduled here.
            if (!(owner.context instanceof PersonalActivity)) {
                AndroidSchedulers.mainThread().createWorker().schedule(new AvatarLoadAction(this),
                        800, TimeUnit.MILLISECONDS);
            }
            Toast.makeText(owner.context, "头像设置成功", Toast.LENGTH_SHORT).show();

            // The done action runs at 1500 ms, after the 800 ms image reload when that reload is
            // scheduled.
            AndroidSchedulers.mainThread().createWorker().schedule(new AvatarUploadDoneAction(this),
                    1500, TimeUnit.MILLISECONDS);
        } else {
            Toast.makeText(owner.context, "头像修改失败:" + m_count.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
