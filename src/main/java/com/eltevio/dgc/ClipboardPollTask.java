/*
 * Runs as a deferred action that asks the host activity to read an invite phrase from the
 * clipboard, passing the activity itself as the context.
 */
package com.eltevio.dgc;

import rx.functions.Action0;

/**
 * 页面显示后读取剪切板中的邀请口令
 */
class ClipboardPollTask implements Action0 {
    private final HopeActivity activity;

    ClipboardPollTask(HopeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call() {
        activity.pasteFromClipboard(activity);
    }
}
