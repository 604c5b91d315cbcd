/*
 * Loads attachment lists on an io thread and delivers them to a subscriber on the Android main
 * thread. loadAccessories creates five fresh FileGroup buckets and runs MediaScanAction over them.
 * The query methods fill those buckets from MediaStore, appending matching files that still exist
 * on disk. loadLocalFiles lists the user's download folder, loadDbFiles reads saved records, and
 * deleteFiles removes checked entries. The three stored subscriptions let unsubscribeAll cancel
 * loads that are still pending.
 */
package com.eltevio.dgc.mvp.accessory;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.eltevio.db.bean.AccessoryFile;
import com.eltevio.dgc.util.DaoHelper;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 附件加载类
 */

public class AccessoryFileLoader extends BaseModel {
    public static ArrayList<FileGroup> fileGroups;

    /**
     * These buckets are replaced on each loadAccessories call, and the query methods append to
     * whichever set is current.
     */
    FileGroup documents;
    FileGroup images;
    FileGroup audio;
    FileGroup videos;
    FileGroup archives;

    /**
     * Kept so that unsubscribeAll can cancel these loads.
     */
    private Subscription scanSubscription;
    private Subscription localSubscription;
    private Subscription dbSubscription;

    /**
     * One bucket of found files, with a type code and a running size. totalSize starts at -1, so a
     * bucket that receives no file keeps -1.
     */
    public class FileGroup implements Serializable {
        public ArrayList<File> files;
        public int type;
        public long totalSize;

        public FileGroup(ArrayList<File> files, int type) {
            this.files = files;
            this.type = type;
            this.totalSize = -1;
        }
    }
    public void loadAllAccessories(Subscriber<List<FileGroup>> subscriber, Context mContext) {
        // Full scan: calls loadAccessories with first set to true and a fileType of 31.
        loadAccessories(subscriber, mContext, true, 31);
    }
    /**
     * New buckets on every call mean results from an earlier scan are not carried over. The list
     * handed to MediaScanAction keeps the order documents, images, audio, videos, archives.
     */
    public void loadAccessories(Subscriber<List<FileGroup>> subscriber, Context mContext, final boolean first, final int fileType) {
        documents = new FileGroup(new ArrayList<File>(), 1);
        images = new FileGroup(new ArrayList<File>(), 16);
        audio = new FileGroup(new ArrayList<File>(), 256);
        videos = new FileGroup(new ArrayList<File>(), 4096);
        archives = new FileGroup(new ArrayList<File>(), 65536);
        final ArrayList<FileGroup> fileGroups = new ArrayList<>();
        fileGroups.add(documents);
        fileGroups.add(images);
        fileGroups.add(audio);
        fileGroups.add(videos);
        fileGroups.add(archives);
        // The scan runs on Schedulers.io(), the subscriber is called on the main thread, and the
        // handle is kept for unsubscribeAll.
        scanSubscription = Observable.create(new MediaScanAction(this, first, mContext, fileType, fileGroups)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    private void loadArchives(ContentResolver resolver) {
        String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA};
        // Three LIKE placeholders joined by or, matched in order with selectionArgs. The leading
        // "%" lets any path match, as long as it ends with the extension.
        String selection = MediaStore.Files.FileColumns.DATA + " like ? or " + MediaStore.Files.FileColumns.DATA + " like ? or " + MediaStore.Files.FileColumns.DATA + " like ?";
        String[] selectionArgs = {"%.zip", "%.rar", "%.gzip"};
        Uri uri = Uri.parse("content://media/external/file");
        // Rows come newest first by modification date. Paths whose file no longer exists on disk
        // are skipped.
        Cursor cursor = resolver.query(uri, projection, selection, selectionArgs, MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC");
        while (cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
            File file = new File(path);
            if (file.exists()) {
                archives.files.add(file);
                archives.totalSize += file.length();
            }
        }
        cursor.close();
    }

    final void loadDocuments(ContentResolver resolver) {
        String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA};
        // Eight LIKE placeholders, one for each extension in selectionArgs, in the same order.
        String selection = MediaStore.Files.FileColumns.DATA + " like ? or " + MediaStore.Files.FileColumns.DATA + " like ? or "
                + MediaStore.Files.FileColumns.DATA + " like ? or " + MediaStore.Files.FileColumns.DATA + " like ? or "
                + MediaStore.Files.FileColumns.DATA + " like ? or " + MediaStore.Files.FileColumns.DATA + " like ? or "
                + MediaStore.Files.FileColumns.DATA + " like ? or " + MediaStore.Files.FileColumns.DATA + " like ?";
        String[] selectionArgs = {"%.doc", "%.docx", "%.xls", "%.xlsx", "%.ppt", "%.pptx", "%.pdf", "%.txt"};
        Uri uri = Uri.parse("content://media/external/file");
        Cursor cursor = resolver.query(uri, projection, selection, selectionArgs, MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC");
        while (cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
            File file = new File(path);
            if (file.exists()) {
                documents.files.add(file);
                documents.totalSize += file.length();
            }
        }
        cursor.close();
    }

    final void loadImages(ContentResolver resolver) {
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        String selection = null;
        String[] selectionArgs = null;
        // With no selection, every image row in external storage is read, newest first.
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC");
        while (cursor.moveToNext()) {
            // getColumnIndexOrThrow throws if the DATA column is absent, where getColumnIndex
            // would return -1.
            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            File file = new File(path);
            if (file.exists()) {
                images.files.add(file);
                images.totalSize += file.length();
            }
        }
        cursor.close();
    }

    final void loadVideos(ContentResolver resolver) {
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA};
        String selection = null;
        String[] selectionArgs = null;
        // Every video row, newest first, with the same on-disk existence check as images.
        Cursor videoCursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
        while (videoCursor.moveToNext()) {
            String videoPath = videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
            File videoFile = new File(videoPath);
            if (videoFile.exists()) {
                videos.files.add(videoFile);
                videos.totalSize += videoFile.length();
            }
        }
        videoCursor.close();
    }

    final void loadAudio(ContentResolver resolver) {
        String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA};
        String selection = null;
        String[] selectionArgs = null;
        Cursor audioCursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
        while (audioCursor.moveToNext()) {
            String audioPath = audioCursor.getString(audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
            File audioFile = new File(audioPath);
            // Unlike the other groups, audio files of zero length are skipped as well.
            if (audioFile.exists() && audioFile.length() > 0) {
                audio.files.add(audioFile);
                audio.totalSize += audioFile.length();
            }
        }
        audioCursor.close();
    }

    public void loadLocalFiles(Subscriber<List<AccessoryFile>> subscriber){
        // Lists the user's download folder through DirectoryFileLoader, off the main thread.
        localSubscription = Observable.create(new DirectoryFileLoader(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Only loads that are still running are cancelled; a null handle means that load was never
     * started.
     */
    public void unsubscribeAll() {
        if (scanSubscription != null && !scanSubscription.isUnsubscribed())
            scanSubscription.unsubscribe();
        if (localSubscription != null && !localSubscription.isUnsubscribed())
            localSubscription.unsubscribe();
        if (dbSubscription != null && !dbSubscription.isUnsubscribed())
            dbSubscription.unsubscribe();
    }
    public void loadDbFiles(Subscriber<List<AccessoryFile>> subscriber, DaoHelper daoHelper) {
        // Reads saved attachment records from the given store through DbFileLoader.
        dbSubscription = Observable.create(new DbFileLoader(this, daoHelper)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
    public void deleteFiles(Subscriber<List<AccessoryFile>> subscriber, DaoHelper daoHelper,  List<AccessoryFile> files, final int mode) {
        // The delete's subscription is not stored, so unsubscribeAll cannot cancel a delete that
        // is in progress.
        Observable.create(new DeleteCheckedAction(this, files, mode, daoHelper)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}
