/*
 * Maps progress codes from the download service onto the file button registered for a URL, and
 * posts a notification on failure. Codes: -1 shows continue, -3 fail, -4 open, and 0 or above a
 * percentage.
 */
package com.eltevio.xiaonei.common;

import android.widget.TextView;

import com.eltevio.dgc.widget.switchbtn.TagTextView;
import com.eltevio.xiaonei.service.DownloadFileService;

import selnotia.gamecommunity.R;

import java.io.File;

class DownloadProgressListener implements DownloadFileService.ProgressListener {
  final PostContentRenderer owner;

  DownloadProgressListener(PostContentRenderer owner) {
    this.owner = owner;
  }

  @Override
  public void onProgress(String url,
                         int progress) {
    TextView fileButton = (TextView) PostContentRenderer.fileButtons.get(url);
    if (null != fileButton) {
      // The state and click listener are refreshed for any code, including negative codes that
      // have no text branch.
      owner.fileClickListener.updateState(progress, url);
      fileButton.setOnClickListener(owner.fileClickListener);
      fileButton.setTag(url);
      if (progress == -1) {
        fileButton.setText(R.string.oc_continue);
      } else if (progress == -3) {
        fileButton.setText(R.string.oc_fail);
      } else if (progress == -4) {
        fileButton.setText(R.string.oc_open);
        if (fileButton instanceof TagTextView) {
          ((TagTextView) fileButton).setType(2);
        }
      } else if (progress >= 0) {
        fileButton.setText(progress + "%");
      }
    }

    // The failure notification is shown even when no button is registered for the URL. Any
    // exception while looking up the task path is printed and dropped.
    if (progress == -3) {
      try {
        com.liulishuo.filedownloader.BaseDownloadTask task = owner.downloadBinder.getTask(url);
        String fileName = new File(task.getPath()).getName();
        NotificationHelper.getInstance().showDownloadFailure(
                owner.hostContext,
                fileName,
                owner.baseUrl);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
