/*
 * Forwards the video editor's preview events to every ProgressCallback held by the PreviewManager
 * it was built with, converting progress to whole seconds.
 */
package com.eltevio.xiaonei.littilevideo.videoupload.preview;

import com.tencent.ugc.TXVideoEditer;

import java.util.Iterator;

class PreviewListener implements TXVideoEditer.TXVideoPreviewListener {

	final PreviewManager manager;

	PreviewListener(PreviewManager manager) {
		this.manager = manager;
	}

	@Override
	public void onPreviewProgress(int i) {
		// Integer division truncates, so 2500 gives 2, and callbacks can see the same second
		// several times.
		int second = i / 1000;
		Iterator iterator = manager.callbacks.iterator();

		while(iterator.hasNext()) {
			PreviewManager.ProgressCallback callback = (PreviewManager.ProgressCallback)iterator.next();
			callback.onProgress(second);
		}

	}

	@Override
	public void onPreviewFinished() {
		Iterator iterator = this.manager.callbacks.iterator();

		while(iterator.hasNext()) {
			PreviewManager.ProgressCallback callback = (PreviewManager.ProgressCallback)iterator.next();
			callback.onFinished();
		}
	}
}
