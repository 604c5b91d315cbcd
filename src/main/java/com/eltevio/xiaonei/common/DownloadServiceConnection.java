/*
 * Binds the renderer to the download service. On connect it stores the binder in the renderer and
 * registers the renderer's progress callback with the service. On disconnect it sets the binder
 * back to null, so code that uses it can meet null.
 */
package com.eltevio.xiaonei.common;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.eltevio.xiaonei.service.DownloadFileService;
import com.waychel.tools.log.Logger;

class DownloadServiceConnection implements ServiceConnection {
  final PostContentRenderer owner;

  DownloadServiceConnection(PostContentRenderer owner) {
    this.owner = owner;
  }

  @Override
  public void onServiceConnected(ComponentName name,
                                 IBinder service) {
    Logger.debug("onServiceConnected =====");
    owner.downloadBinder = (DownloadFileService.DownloadBinder) service;
    owner.downloadBinder.getService().setProgressListener(owner.downloadCallback);
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
    Logger.debug("onServiceDisconnected =====");
    owner.downloadBinder = null;
  }
}
