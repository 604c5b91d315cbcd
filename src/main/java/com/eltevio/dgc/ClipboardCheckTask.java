/*
 * Action0 that, when called, asks the given HopeMainActivity to read the clipboard, passing the
 * activity as its own argument.
 */
package com.eltevio.dgc;

import rx.functions.Action0;

/**
 * 页面显示后读取剪切板中的邀请口令
 */
class ClipboardCheckTask implements Action0 {
    /**
     * Holds a strong reference to the activity for as long as this task object lives.
     */
    private final HopeMainActivity activity;

    ClipboardCheckTask(HopeMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call() {
        activity.pasteFromClipboard(activity);
    }
}
