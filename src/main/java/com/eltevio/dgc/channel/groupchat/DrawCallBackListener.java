/*
 * Receives the finished drawing file and passes its path to the fragment's uploadPicPresenter. The
 * second argument is the decimal string of the path's hashCode, so the same path always yields the
 * same value.
 */
package com.eltevio.dgc.channel.groupchat;

import com.eltevio.xiaonei.widget.content.DrawControlView;

import java.io.File;

/**
 * 涂鸦画好后作为图片上传，上传成功后发出
 */
class DrawCallBackListener implements DrawControlView.DrawCallBack {
    final AbstractChatFragment fragment;

    DrawCallBackListener(AbstractChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDrawFinished(File imageFile) {
        fragment.uploadPicPresenter.upload(imageFile.getPath(), String.valueOf(imageFile.getPath().hashCode()));
    }
}
