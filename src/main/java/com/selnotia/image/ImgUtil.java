/*
 * Downloads images on a new thread for each display call, scales them to the fixed width × height
 * and posts them to ImageViews on the main thread. A shared cancelled flag lets cancel drop
 * results still in flight. Every delivered bitmap is kept in a list so recycle can free them all
 * together.
 */
package com.selnotia.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 固定尺寸（width × height）的网络图片加载。Activity 暂停或销毁时 cancel() 停止未完成的加载，
 * recycle() 回收已加载的图片。同一尺寸的 ImgUtil 可由 SharedImgUtilProvider 共用。
 */
public class ImgUtil {

	/** 收集页面中创建的 ImgUtil，页面销毁时统一回收 */
	public interface ImgUtilCollector {
		void addImgUtil(ImgUtil imgUtil);
	}

	/** 按尺寸共用 ImgUtil */
	public interface SharedImgUtilProvider {
		ImgUtil getExistedImgUtil(int w, int h);

		boolean addSharedImgUtil(ImgUtil imgUtil);
	}

	public final int width;
	public final int height;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Threads still downloading. Each thread removes itself when its download ends, and cancel
	 * interrupts all of them and clears the list.
	 */
	private final List<Thread> loading = new ArrayList<Thread>();
	private final List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	/**
	 * Volatile because it is written on the calling thread and read on worker threads and in
	 * main-thread posts.
	 */
	private volatile boolean cancelled = false;

	public ImgUtil(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * 在后台下载 url 的图片，缩放为 width × height 后显示在 imageView 中
	 */
	public void display(final String url, final ImageView imageView) {
		// Clearing the flag re-enables delivery, after an earlier cancel, for loads started from
		// now on.
		cancelled = false;
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = download(url);
				synchronized (loading) {
					loading.remove(Thread.currentThread());
				}
				// A failed download, or a cancel during the download, ends here and leaves the
				// image view unchanged.
				if (bitmap == null || cancelled) {
					return;
				}
				synchronized (bitmaps) {
					// Recorded before posting, so recycle can free the bitmap even before it has
					// been shown.
					bitmaps.add(bitmap);
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// Checked again on the main thread, because cancel or recycle may run
						// between the post and this run.
						if (!cancelled && !bitmap.isRecycled()) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
		synchronized (loading) {
			loading.add(thread);
		}
		thread.start();
	}

	/**
	 * 停止未完成的加载
	 */
	public void cancel() {
		cancelled = true;
		synchronized (loading) {
			for (Thread thread : loading) {
				thread.interrupt();
			}
			loading.clear();
		}
	}

	/**
	 * 回收已加载的图片
	 */
	public void recycle() {
		synchronized (bitmaps) {
			for (Bitmap bitmap : bitmaps) {
				if (!bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
			bitmaps.clear();
		}
	}

	private Bitmap download(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = conn.getInputStream();
			try {
				Bitmap source = BitmapFactory.decodeStream(in);
				if (source == null) {
					return null;
				}
				Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
				// createScaledBitmap may return the source itself when it already has the target
				// size, so the source is recycled only when a new bitmap was made.
				if (scaled != source) {
					source.recycle();
				}
				return scaled;
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// Any error while connecting, reading or decoding gives null, which display treats as
			// nothing to show.
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
