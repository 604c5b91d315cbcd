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
    public void uploadImage(String picUrl,String json) {
        super.uploadImage(picUrl,json);
        Logger.debug("uploadSuccess=="+json);
        fragment.logoUrl=picUrl;
    }

    @Override
    public void updateProgress(String info) {
        super.updateProgress(info);
        Logger.debug("uploading=="+info);
    }

    @Override
    public void onUploadError(String key,String info) {
        super.onUploadError(key,info);
        Logger.debug("上传失败=="+info);
    }
}
