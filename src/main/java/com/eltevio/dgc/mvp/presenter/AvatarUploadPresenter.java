/*
 * Handles upload callbacks for an avatar image. Progress is ignored and an error is shown as a
 * toast. Success starts a server call that records the new image id against the stored user id.
 * AvatarUploadSubscriber handles that reply and reads this presenter's context and image view.
 */
package com.eltevio.dgc.mvp.presenter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.Toast;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.mvp.view.UploadListener;
import com.eltevio.dgc.util.prefs.PrefsHelper;

/**
 * - 头像上传结果处理，消息提醒
 */
public class AvatarUploadPresenter implements UploadListener {
    /**
     * Package-visible so the subscriber and load action can reach the context and image view.
     */
    Context context;
    ImageView imageView;

    public AvatarUploadPresenter(Context context, ImageView imageView) {
        this.context = context;
        this.imageView = imageView;
    }

    @Override
    public void onUploadProgress(String percent) {
    }

    @Override
    public void onUploadSuccess(String imgId, String imgKey) {
        //上传成功后执行保存操作
        saveAvatar(imgId);
    }

    @Override
    public void onUploadError(String imgKey, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 头像保存
     */
    private void saveAvatar(final String imgId) {
        // With no context, the save request is skipped entirely and nothing is shown.
        if (context!=null){
            String oc_udid = PrefsHelper.getInstance().getSUdid();
            // Runs the request through the ioMainDelayError transformer. The image id is passed on
            // so the subscriber can store it once the server accepts it.
            ApiClient.getMainApi().saveTxImgId(oc_udid, imgId)
                    .compose(SchedulerTransformers.ioMainDelayError())
                    .subscribe(new AvatarUploadSubscriber(this, imgId));
        }
    }
}
