/*
 * Binds the detail activity to the download service: on connect it keeps the binder and registers
 * the activity's progress callback.
 */
package com.eltevio.xiaonei.faqs;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.eltevio.xiaonei.service.DownloadFileService;
import com.waychel.tools.log.Logger;

class DownloadServiceConnection implements ServiceConnection {
    final FAQsDetailActivity activity;

    DownloadServiceConnection(FAQsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        Logger.debug("onServiceConnected =====");
        // The cast assumes the bound service returns a DownloadBinder; any other binder type
        // throws ClassCastException.
        this.activity.downloadServiceBinder = (DownloadFileService.DownloadBinder) binder;
        // Registering here is what routes service progress into the activity's callback; before
        // this point downloads cannot be started from the screen.
        this.activity.downloadServiceBinder.getService().setProgressListener(this.activity.serviceCallback);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Logger.debug("onServiceDisconnected =====");
        // With the binder cleared, download clicks are ignored until the service connects again.
        this.activity.downloadServiceBinder = null;
    }
}
