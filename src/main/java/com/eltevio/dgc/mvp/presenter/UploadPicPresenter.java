/*
 * Uploads one local image as a multipart part and reports progress, success or failure to an
 * UploadListener, identifying the image by its path. upload builds a deferred chain on an io
 * thread. The chain checks the file, optionally shrinks it, wraps it in a progress-counting body
 * and calls the logo or common upload API. The chain is cached and subscribed at once, so the
 * upload starts immediately and the returned Observable replays that single result.
 */
package com.eltevio.dgc.mvp.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.eltevio.api.ApiClient;
import com.eltevio.api.ProgressRequestBody;
import com.eltevio.dgc.entity.api.CommUpImgApi;
import com.eltevio.dgc.mvp.view.UploadListener;
import com.eltevio.xiaonei.common.FileUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 图片上传：压缩（可选）后以 multipart 上传到 comm/comm_up_img，进度、结果通知给 {@link UploadListener}。
 * 回调里的标识为本地图片路径：onUploadSuccess(图片id, 路径)，onUploadError(路径, 原因)。
 */
public class UploadPicPresenter {
    /** 压缩后图片的最长边 */
    static final int MAX_SIDE = 1280;

    private final UploadListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UploadPicPresenter(Context context, UploadListener listener) {
        this.listener = listener;
    }

    /**
     * 上传聊天等处的图片（压缩，非logo）
     */
    public Observable<CommUpImgApi> upload(String path, String key) {
        return upload(path, key, true, 0, false);
    }

    /**
     * 上传频道、社群的图标（原图）
     */
    public Observable<CommUpImgApi> upload(String path, String key, boolean isLogo) {
        return upload(path, key, false, 0, isLogo);
    }

    /**
     * 上传一张图片，立即开始；返回的 Observable 重放本次上传的结果，不会再次上传。
     *
     * @param path       本地图片路径
     * @param key        上传的文件名（不含扩展名）
     * @param compress   是否压缩
     * @param uploadMode 0 按 compress 处理，1 原图上传
     * @param isLogo     是否作为 logo 上传
     */
    public Observable<CommUpImgApi> upload(final String path, final String key, final boolean compress,
                                           final int uploadMode, final boolean isLogo) {
        // defer delays the file check and compression until subscription, which runs on the io
        // scheduler, so disk work stays off the calling thread.
        Observable<CommUpImgApi> request = Observable.defer(new Func0<Observable<MultipartBody.Part>>() {
            @Override
            public Observable<MultipartBody.Part> call() {
                File source = new File(path);
                // A missing file surfaces as onError and reaches the listener as an upload
                // failure.
                if (!source.exists()) {
                    return Observable.error(new IllegalArgumentException("图片不存在：" + path));
                }
                // Compression applies only when compress is true and uploadMode is 0; mode 1, or
                // any other value, sends the original file.
                File file = compress && uploadMode == 0 ? compress(source, key) : source;
                return Observable.just(createPart(file, key));
            }
        }).flatMap(new Func1<MultipartBody.Part, Observable<CommUpImgApi>>() {
            @Override
            public Observable<CommUpImgApi> call(MultipartBody.Part part) {
                return isLogo ? ApiClient.getMainApi().uploadLogoImg(part) : ApiClient.getMainApi().uploadCommImg(part);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).cache();

        // This internal subscriber routes the result to the listener. A response with ret false is
        // reported as an error carrying the server message.
        request.subscribe(new Subscriber<CommUpImgApi>() {
            @Override
            public void onNext(CommUpImgApi result) {
                if (result.isRet()) {
                    listener.onUploadSuccess(result.getImg_id(), path);
                } else {
                    listener.onUploadError(path, result.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                listener.onUploadError(path, "上传失败：" + e.getMessage());
            }

            @Override
            public void onCompleted() {
            }
        });
        return request;
    }

    private MultipartBody.Part createPart(File file, String key) {
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        ProgressRequestBody progressBody = new ProgressRequestBody(body, new ProgressRequestBody.ProgressListener() {
            int lastPercent = -1;

            @Override
            public void onProgress(long bytesWritten, long contentLength) {
                // Percent of bytes written, or 0 when the length is unknown or zero: 512 of 2048
                // bytes gives 25. Only changed values are posted to the main thread.
                final int percent = contentLength > 0 ? (int) (bytesWritten * 100 / contentLength) : 0;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onUploadProgress(percent + "%");
                        }
                    });
                }
            }
        });
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // The form field is named file, and the upload name is the key plus the file's extension,
        // or .jpg when there is none. For example, key a and photo.png give a.png; a compressed
        // file always ends in .jpg.
        return MultipartBody.Part.createFormData("file", key + (dot >= 0 ? name.substring(dot) : ".jpg"), progressBody);
    }

    /**
     * 按最长边 {@link #MAX_SIDE} 缩小并存为 JPEG；无法解码时上传原图
     */
    File compress(File source, String key) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // The first pass reads only the dimensions; a file that cannot be decoded reports no size
        // and is sent unchanged.
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        int side = Math.max(bounds.outWidth, bounds.outHeight);
        if (side <= 0) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size while the halved side stays at or above MAX_SIDE. A 5000 px side
        // gives sample size 2, because 5000/4 = 1250 is below 1280, so the image decodes at about
        // 2500 px with no further scaling.
        while (side / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            return source;
        }
        File target = new File(FileUtils.getTempDir(), key + ".jpg");
        boolean saved = FileUtils.saveBitmap(bitmap, target.getAbsolutePath());
        bitmap.recycle();
        // Falls back to the original when saving fails or leaves an empty file; the bitmap is
        // recycled in either case.
        return saved && target.length() > 0 ? target : source;
    }
}
