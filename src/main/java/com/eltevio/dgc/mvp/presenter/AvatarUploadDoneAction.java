/*
 * Closes the screen after the avatar upload, but only when the parent subscriber's owner context
 * is an Activity; other contexts are left alone.
 */
package com.eltevio.dgc.mvp.presenter;

import android.app.Activity;

import rx.functions.Action0;

/**
 * 头像保存成功提示之后关闭头像设置页面
 */
class AvatarUploadDoneAction implements Action0 {
    final AvatarUploadSubscriber parent;

    AvatarUploadDoneAction(AvatarUploadSubscriber subscriber) {
        this.parent = subscriber;
    }

    @Override
    public void call() {
        if (parent.owner.context instanceof Activity) {
            ((Activity) parent.owner.context).finish();
        }
    }
}
