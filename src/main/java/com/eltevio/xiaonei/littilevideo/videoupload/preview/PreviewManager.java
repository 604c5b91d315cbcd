/*
 * Keeps one shared holder for the current video editor, its preview listener, captured frames,
 * progress callbacks and a time range. setVideoEditer registers the shared PreviewListener on a
 * non-null editor. reset detaches that listener and clears the stored times, frames and callbacks,
 * so the next editor starts empty.
 */
package com.eltevio.xiaonei.littilevideo.videoupload.preview;

import android.graphics.Bitmap;

import com.tencent.ugc.TXVideoEditer;

import java.util.ArrayList;
import java.util.List;

public class PreviewManager {
	private static PreviewManager instance;
	private TXVideoEditer editer;

	public static PreviewManager getInstance() {
		// Created lazily; the second null check inside the lock stops two threads that both saw
		// null from creating two instances.
		if(instance == null) {
			synchronized (PreviewManager.class) {
				if(instance == null) {
					instance = new PreviewManager();
				}
			}
		}
		return instance;
	}

	private PreviewManager() {

	}

	private TXVideoEditer.TXVideoPreviewListener previewListener = new PreviewListener(this);
	private List<TimedFrame> frames = new ArrayList<>();

	/**
	 * Package-visible so that PreviewListener can iterate over it when dispatching events.
	 */
	List<ProgressCallback> callbacks = new ArrayList<>();
	private long startTimeMs;
	private long endTimeMs;
	private long totalTimeMs;
	private boolean previewing = false;

	public void setVideoEditer(TXVideoEditer editer) {
		this.editer = editer;

		if(editer != null) {
			editer.setTXVideoPreviewListener(previewListener);
		}
	}

	public void reset() {
		if(editer != null) {
			editer.setTXVideoPreviewListener(null);
			editer = null;
		}
		startTimeMs = 0;
		endTimeMs = 0;
		totalTimeMs = 0;

		frames.clear();
		callbacks.clear();
		previewing = false;
	}

	public void addFrame(long timeMs, Bitmap bitmap) {
		frames.add(new TimedFrame(timeMs, bitmap));
	}

	private class TimedFrame {
		public long timeMs;
		public Bitmap bitmap;

		public TimedFrame(long timeMs, Bitmap bitmap) {
			this.timeMs = timeMs;
			this.bitmap = bitmap;
		}
	}

	public interface ProgressCallback {
		void onProgress(int second);
		void onFinished();
	}
}
