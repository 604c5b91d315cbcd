/*
 * Binding callback that publishes the upload service's binder on the activity while connected and
 * clears it on disconnect.
 */
package com.eltevio.dgc.channel.file;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.eltevio.xiaonei.service.UploadFriendlyFileService;

class UploadServiceConnection implements ServiceConnection {
    final PostFileActivity activity;

    UploadServiceConnection(PostFileActivity filepostactivity) {
        activity = filepostactivity;
    }

    @Override
    public void onServiceConnected(ComponentName componentname , IBinder ibinder) {
        activity.uploadService = (UploadFriendlyFileService.UploadBinder)ibinder;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentname) {
        // Clearing the field makes null-checking holders such as the cancel action skip their
        // calls.
        activity.uploadService = null;
    }
}
