/*
 * Bound service that runs attachment downloads with FileDownloader. A bound screen calls
 * DownloadBinder to start, resume or pause tasks kept in the tasks map under a caller-chosen key.
 * Each task carries that key as its tag, so the shared taskListener can report progress for it to
 * the single ProgressListener. Values 0 to 100 are percentages and the negative constants mark
 * pause, failure and completion, so the two ranges never overlap. release stops the service when
 * nothing is running, and onDestroy pauses every remaining task.
 */
package com.eltevio.xiaonei.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.eltevio.dgc.ImageUrlBuilder;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.waychel.tools.log.Logger;

import java.util.HashMap;
import java.util.Map;

import selnotia.gamecommunity.R;

/**
 * 附件下载服务（FileDownloader）：按文件标识管理下载任务，进度通知给绑定的界面。
 * 进度：0~100 为百分比，{@link #PAUSED} 暂停，{@link #FAILED} 失败，{@link #COMPLETED} 完成。
 */
public class DownloadFileService extends Service {
    public static final int PAUSED = -1;
    public static final int FAILED = -3;
    public static final int COMPLETED = -4;

    /** 下载进度回调：key 为开始下载时给出的文件标识 */
    public interface ProgressListener {
        void onProgress(String key, int progress);
    }

    private final DownloadBinder binder = new DownloadBinder();
    /**
     * Keyed by the identifier given to startDownload; download uses the file id as the key.
     * Paused, failed and finished tasks stay in the map, so they can be resumed or looked up
     * later.
     */
    final Map<String, BaseDownloadTask> tasks = new HashMap<>();
    /**
     * Holds one listener at a time: a new one replaces the old, and null stops reporting.
     */
    ProgressListener progressListener;

    @Override
    public void onCreate() {
        super.onCreate();
        // FileDownloader has to be set up before any task is created, so this runs when the
        // service is created.
        FileDownloader.setup(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Every task is paused before the map is cleared, so no download keeps going after the
        // service is gone.
        for (BaseDownloadTask task : tasks.values()) {
            task.pause();
        }
        tasks.clear();
        super.onDestroy();
    }

    public void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    final void notifyProgress(BaseDownloadTask task, int progress) {
        if (progressListener != null) {
            // The tag is the key set in startDownload, which tells the listener which file the
            // value belongs to.
            progressListener.onProgress((String) task.getTag(), progress);
        }
    }

    private final FileDownloadListener taskListener = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // pending reports the same percentage as progress, usually 0 because no bytes have
            // arrived yet.
            notifyProgress(task, percent(soFarBytes, totalBytes));
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            notifyProgress(task, percent(soFarBytes, totalBytes));
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            notifyProgress(task, COMPLETED);
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            notifyProgress(task, PAUSED);
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            Logger.error("下载失败：" + task.getUrl(), e);
            notifyProgress(task, FAILED);
        }

        @Override
        protected void warn(BaseDownloadTask task) {
        }
    };

    /**
     * The int byte counts are widened to long before multiplying, so soFar * 100 cannot overflow
     * on large files. A total of zero or less (size unknown) gives 0. Example: 512 of 2048 bytes
     * gives 51200 / 2048 = 25.
     */
    static int percent(long soFar, long total) {
        return total <= 0 ? 0 : (int) (soFar * 100 / total);
    }

    public class DownloadBinder extends Binder {

        public DownloadFileService getService() {
            return DownloadFileService.this;
        }

        /**
         * 开始下载任务，key 为文件标识；同一标识正在下载时不重复开始
         */
        public void startDownload(String key, BaseDownloadTask task) {
            // A task already stored under the key is replaced unless it is still running; in that
            // case the new task is dropped and the running one continues.
            BaseDownloadTask old = tasks.get(key);
            if (old != null && old.isRunning()) {
                return;
            }
            tasks.put(key, task);
            // The tag and listener are set before start, so even the first callback carries the
            // key.
            task.setTag(key).setListener(taskListener).start();
        }

        /**
         * 继续已暂停或失败的下载
         */
        public void startDownload(String key) {
            BaseDownloadTask task = tasks.get(key);
            if (task == null || task.isRunning()) {
                return;
            }
            // A task that has been started before must be reused before it can start again; a
            // fresh task goes straight to start.
            if (task.isUsing()) {
                task.reuse();
            }
            task.start();
        }

        /**
         * 下载服务器上的附件到 path
         */
        public void download(String fileId, String path) {
            // The url is the configured download address with the file id appended as a query
            // parameter, and the file id also serves as the task key. Passing false to setPath
            // makes path the target file, not a directory.
            String url = ImageUrlBuilder.build(DownloadFileService.this, R.string.comm_down_file_url) + "&file_id=" + fileId;
            startDownload(fileId, FileDownloader.getImpl().create(url).setPath(path, false));
        }

        public void pauseDownload(String key) {
            BaseDownloadTask task = tasks.get(key);
            if (task != null) {
                task.pause();
            }
        }

        public BaseDownloadTask getTask(String key) {
            return tasks.get(key);
        }

        /**
         * 界面离开时调用：没有正在进行的下载就停止服务
         */
        public void release() {
            // Any running task keeps the service alive; stopSelf is called only when none is
            // running.
            for (BaseDownloadTask task : tasks.values()) {
                if (task.isRunning()) {
                    return;
                }
            }
            stopSelf();
        }
    }
}
