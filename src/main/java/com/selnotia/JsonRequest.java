/*
 * Runs one RequestHelper request on a new thread for each call. Listener callbacks run on the main
 * thread before and after the request, and one runs on the worker thread in between.
 */
package com.selnotia;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import selnotia.request.RequestHelper;

/**
 * 异步的 JSON 请求：主线程 onStart，后台线程请求并 onResultInBackground，再回到主线程 onResult
 */
public class JsonRequest {

	public interface Listener {
		void onStart();

		/** 在主线程调用；result 为 null 表示请求失败 */
		boolean onResult(JSONObject result);

		/** 在后台线程调用；返回 false 时不再调用 onResult */
		boolean onResultInBackground(JSONObject result);
	}

	private final RequestHelper helper;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private Listener listener;

	public JsonRequest(RequestHelper helper) {
		this.helper = helper;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	/**
	 * @param urlResId  接口路径的字符串资源
	 * @param keyValues 参数，键、值交替排列
	 */
	public void request(final int urlResId, final Object... keyValues) {
		// The listener is captured here, so a later setListener does not affect requests already
		// started. With no listener, the request still runs but its result is dropped.
		final Listener current = listener;
		if (current != null) {
			current.onStart();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final JSONObject result = helper.request(urlResId, keyValues);
				// A false return from onResultInBackground ends the flow here, so onResult is
				// never posted.
				if (current == null || !current.onResultInBackground(result)) {
					return;
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						current.onResult(result);
					}
				});
			}
		}).start();
	}
}
