/*
 * Starts a download of a FAQ's attached file when its download view is clicked, through the bound
 * download service.
 */
package com.eltevio.xiaonei.faqs;

import android.widget.TextView;
import com.eltevio.xiaonei.common.FileUtils;

import com.eltevio.dgc.util.file.FileNameHelper;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import java.io.File;

class DownloadClickCallback implements FaqDetailAdapter.ConcernCallback {
    final FAQsDetailActivity activity;

    DownloadClickCallback(FAQsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConcern(TextView view) {
        // The click does nothing until the service is bound and the FAQ has at least one file id
        // and a non-empty file info map.
        if (this.activity.faqsInfo != null && this.activity.downloadServiceBinder != null && this.activity.faqsInfo.file_list != null && this.activity.faqsInfo.file_list.size() > 0 && !this.activity.faqsInfo.file_info.isEmpty()) {
            // The clicked view is stored so later progress callbacks update this same view.
            this.activity.statusText = view;
            String fileId = this.activity.faqsInfo.file_list.get(0);
            // Only the first file is downloaded; its name is looked up under "file_name_" plus the
            // id, for example "file_name_42" for id "42", and saved under the download dir in a
            // folder named by the device id.
            this.activity.downloadServiceBinder.download(fileId, FileNameHelper.getSavePath(this.activity.faqsInfo.file_info.get("file_name_" + fileId), FileUtils.getDownloadDir() + File.separator + PrefsHelper.getInstance().getSUdid()));
        }

    }
}
