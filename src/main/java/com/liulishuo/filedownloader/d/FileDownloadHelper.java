package com.liulishuo.filedownloader.d;

import android.content.Context;

import com.liulishuo.filedownloader.services.DownloadMgrInitialParams;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import okhttp3.OkHttpClient;

/**
 * Process-wide static holders. holdContext must run before initializeDownloadMgrParams, which uses
 * the held context to check the process.
 */
public class FileDownloadHelper {
    private static Context APP_CONTEXT;
    private static DownloadMgrInitialParams DOWNLOAD_MANAGER_INITIAL_PARAMS;

    public static void holdContext(final Context context) {
        FileDownloadHelper.APP_CONTEXT = context;
    }

    public static Context getAppContext() {
        return FileDownloadHelper.APP_CONTEXT;
    }

    public static void initializeDownloadMgrParams(final OkHttpClientCustomMaker clientProvider, final int maxNetworkThreadCount) {
        // Outside the downloader process this throws IllegalStateException and leaves the params
        // unset.
        if (!FileDownloadUtils.isDownloaderProcess(getAppContext()))
            throw new IllegalStateException(FileDownloadUtils.formatString("" +
                    "the DownloadMgrInitialParams is only can be touched in the " +
                    "process which the download service settles on"));

        DOWNLOAD_MANAGER_INITIAL_PARAMS = new DownloadMgrInitialParams(new DownloadMgrInitialParams.InitCustomMaker().maxNetworkThreadCount(maxNetworkThreadCount));
    }

    /**
     * Null until initializeDownloadMgrParams has succeeded.
     */
    public static DownloadMgrInitialParams getDownloadMgrInitialParams() { return DOWNLOAD_MANAGER_INITIAL_PARAMS; }

    public interface OkHttpClientCustomMaker {
        OkHttpClient customMake();
    }
}
