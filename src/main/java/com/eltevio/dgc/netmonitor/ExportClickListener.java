/*
 * Export button handler for ErrorNetInfoActivity: each tap starts a new LogFilePathLoader stream
 * with the same scheduling and lifecycle binding as the list load, and sends success and failure
 * to separate actions.
 */
package com.eltevio.dgc.netmonitor;

import android.view.View;

import com.eltevio.api.SchedulerTransformers;

import rx.Observable;

class ExportClickListener implements View.OnClickListener  {

    final ErrorNetInfoActivity activity;

    ExportClickListener(ErrorNetInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Observable.create(new LogFilePathLoader(this))
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(activity.bindToLifecycle())
                .subscribe(new ExportSuccessAction(this), new ExportErrorAction(this));
    }
}
