package com.eltevio.xiaonei.littilevideo.videoupload.view;

import androidx.fragment.app.DialogFragment;

/**
 * 对话框基类：关闭时通知取消监听
 */
public class BaseDialog extends DialogFragment {

    public interface CancelListener {
        void onCancel();
    }

    /**
     * Package-private, so only classes in this package set it directly.
     */
    CancelListener cancelListener;
}
