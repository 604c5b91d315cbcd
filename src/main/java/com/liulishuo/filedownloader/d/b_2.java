package com.liulishuo.filedownloader.d;

import android.content.Context;

import com.liulishuo.filedownloader.services.DownloadMgrInitialParams;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import okhttp3.OkHttpClient;

public class b_2 {
    private static Context a;
    private static DownloadMgrInitialParams b;

    public static void a(final Context context) {
        b_2.a = context;
    }

    public static Context a() {
        return b_2.a;
    }

    public static void a(final a_2 clientProvider, final int maxNetworkThreadCount) {
        if (!FileDownloadUtils.isDownloaderProcess(a()))
            throw new IllegalStateException(FileDownloadUtils.formatString("" +
                    "the DownloadMgrInitialParams is only can be touched in the " +
                    "process which the download service settles on"));

        b = new DownloadMgrInitialParams(new DownloadMgrInitialParams.InitCustomMaker().maxNetworkThreadCount(maxNetworkThreadCount));
    }

    public static DownloadMgrInitialParams b() { return b; }

    public interface a_2 {
        OkHttpClient a();
    }
}
