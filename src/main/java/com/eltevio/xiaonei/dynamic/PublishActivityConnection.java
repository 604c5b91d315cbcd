/*
 * Service connection that stores the UploadFriendlyFileService binder on PublishDynamicActivity2
 * once bound and sets it back to null on disconnect.
 */
package com.eltevio.xiaonei.dynamic;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.eltevio.xiaonei.service.UploadFriendlyFileService;

class PublishActivityConnection implements ServiceConnection {

    final PublishDynamicActivity2 activity;

    PublishActivityConnection(PublishDynamicActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast holds only when the service hands back an UploadBinder; any other binder type
        // throws ClassCastException.
        activity.uploadService = (UploadFriendlyFileService.UploadBinder) service;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.uploadService = null;
    }
}
