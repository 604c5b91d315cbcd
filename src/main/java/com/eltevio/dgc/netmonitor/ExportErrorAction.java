/*
 * Error callback for the log export that shows the failure message as a toast through the
 * listener's activity.
 */
package com.eltevio.dgc.netmonitor;

import rx.functions.Action1;

class ExportErrorAction implements Action1<Throwable> {
    final ExportClickListener listener;

    ExportErrorAction(ExportClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void call(Throwable e) {
        listener.activity.showToast("导出失败：" + e.getMessage());
    }
}
