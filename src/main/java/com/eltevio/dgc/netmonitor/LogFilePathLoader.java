/*
 * Exports the network log to CSV when subscribed, saves the returned path in preferences under
 * "log_file_path", and emits it as a single File before completing, or signals an error when no
 * path comes back.
 */
package com.eltevio.dgc.netmonitor;

import android.text.TextUtils;

import com.eltevio.dgc.util.prefs.PrefsHelper;

import java.io.File;

import rx.Observable;
import rx.Subscriber;

class LogFilePathLoader implements Observable.OnSubscribe {

    final ExportClickListener listener;

    LogFilePathLoader(ExportClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void call(Object o) {
        // The cast is unchecked because the class implements the raw OnSubscribe type.
        loadLogFile((Subscriber<? super File>) o);
    }

    public void loadLogFile(Subscriber<? super File> subscriber) {
        String logFilePath = NetworkLogExporter.exportToCsv();
        if (!TextUtils.isEmpty(logFilePath)) {
            PrefsHelper.getInstance().putString("log_file_path", logFilePath);
        }
        if (!TextUtils.isEmpty(logFilePath)) {
            subscriber.onNext(new File(logFilePath));
            subscriber.onCompleted();
        } else {
            // A null or empty path ends the stream with an error, so subscribers never receive a
            // File.
            subscriber.onError(new NullPointerException("file not exsist!!!"));
        }
    }
}
