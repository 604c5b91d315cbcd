/*
 * Keeps the publish activity's uploadBinder in step with the upload service binding: it is set
 * when the service connects and cleared to null on disconnect, so callers must check it for null.
 */
package com.eltevio.xiaonei.faqs;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.eltevio.xiaonei.service.UploadFriendlyFileService;

class UploadServiceConnection implements ServiceConnection {

    final PublishFAQsActivity activity;

    UploadServiceConnection(PublishFAQsActivity publishFAQsActivity) {
        this.activity = publishFAQsActivity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The cast requires the bound service to return an UploadBinder.
        this.activity.uploadBinder = (UploadFriendlyFileService.UploadBinder) iBinder;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        this.activity.uploadBinder = null;
    }
}
