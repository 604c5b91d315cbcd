/*
 * Extends the picture upload presenter so that a successful upload stores the cover URL in the
 * step-two fragment's logoUrl. Progress and error callbacks let the base class handle them first
 * and then log the details.
 */
package com.eltevio.xiaonei.home;

import android.content.Context;
import android.widget.ImageView;

import com.eltevio.dgc.mvp.presenter.PictureUploadPresenter;
import com.waychel.tools.log.Logger;

class CoverUploadPresenter extends PictureUploadPresenter {
    final CreateAppStepTwoFragment fragment;
    CoverUploadPresenter(CreateAppStepTwoFragment fragment, Context context, ImageView imageView) {
        super(context, imageView);
        this.fragment=fragment;
    }
    @Override
    public void onUploadSuccess(String picUrl,String json) {
        super.onUploadSuccess(picUrl,json);
        Logger.debug("uploadSuccess=="+json);
        // Set only on success, so after a failed upload logoUrl keeps any earlier URL.
        fragment.logoUrl=picUrl;
    }

    @Override
    public void onUploadProgress(String info) {
        super.onUploadProgress(info);
        Logger.debug("uploading=="+info);
    }

    @Override
    public void onUploadError(String key,String info) {
        super.onUploadError(key,info);
        Logger.debug("上传失败=="+info);
    }
}
