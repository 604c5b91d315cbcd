/*
 * Scans the media store for the file kinds chosen by the fileType bit mask and emits the collected
 * groups. When this is not the first load and a static result already exists on
 * AccessoryFileLoader, that result is emitted directly without scanning. Otherwise the owner's
 * loaders run for each set bit, in the order documents, images, audio, video. The given fileGroups
 * list is then stored as the shared static result and emitted.
 */
package com.eltevio.dgc.mvp.accessory;

import android.content.ContentResolver;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 扫描媒体库中的文档、图片、音频、视频（fileType 按位选择：1 文档，2 图片，4 音频，8 视频）。
 * 非首次加载时直接返回上次扫描的结果。
 */
class MediaScanAction implements Observable.OnSubscribe<List<AccessoryFileLoader.FileGroup>> {
    final AccessoryFileLoader owner;
    final boolean first;
    final Context context;
    final int fileType;
    final ArrayList<AccessoryFileLoader.FileGroup> fileGroups;

    MediaScanAction(AccessoryFileLoader owner, boolean first, Context context, int fileType,
                    ArrayList<AccessoryFileLoader.FileGroup> fileGroups) {
        this.owner = owner;
        this.first = first;
        this.context = context;
        this.fileType = fileType;
        this.fileGroups = fileGroups;
    }

    @Override
    public void call(Subscriber<? super List<AccessoryFileLoader.FileGroup>> subscriber) {
        // A null static result forces a scan even when first is false.
        if (!first && AccessoryFileLoader.fileGroups != null) {
            subscriber.onNext(AccessoryFileLoader.fileGroups);
            subscriber.onCompleted();
            return;
        }
        try {
            ContentResolver resolver = context.getContentResolver();
            // Masks combine: fileType 3 loads documents and images only.
            if ((fileType & 1) != 0) {
                owner.loadDocuments(resolver);
            }
            if ((fileType & 2) != 0) {
                owner.loadImages(resolver);
            }
            if ((fileType & 4) != 0) {
                owner.loadAudio(resolver);
            }
            if ((fileType & 8) != 0) {
                owner.loadVideos(resolver);
            }
            AccessoryFileLoader.fileGroups = fileGroups;
            subscriber.onNext(fileGroups);
            subscriber.onCompleted();
        } catch (RuntimeException e) {
            subscriber.onError(e);
        }
    }
}
