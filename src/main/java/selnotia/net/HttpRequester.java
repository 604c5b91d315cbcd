/*
 * Runs SyncHttp.request on a new thread for each call and delivers its JSON, or null on failure,
 * to the callback on the main thread. Before that thread starts, withSession appends the saved
 * device id and session id from SqliteStore, so the store is read on the caller's thread.
 */
package selnotia.net;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import selnotia.db.SqliteStore;

/**
 * 异步的 HTTP 请求：在后台线程 POST，带上已保存的设备标识与会话，在主线程回调结果
 */
public class HttpRequester {

	public interface Callback {
		/**
		 * @param result 返回的 JSON；请求失败时为 null
		 */
		void onResult(JSONObject result);
	}

	private final SqliteStore store;
	/**
	 * Bound to the main looper, so onResult runs on the UI thread whichever thread called request.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public HttpRequester(SqliteStore store) {
		this.store = store;
	}

	/**
	 * @param keyValues 参数，键、值交替排列
	 */
	public void request(final String url, final Callback callback, Object[] keyValues) {
		final Object[] params = withSession(keyValues);
		new Thread(new Runnable() {
			@Override
			public void run() {
				final JSONObject result = SyncHttp.request(url, params);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.onResult(result);
					}
				});
			}
		}).start();
	}

	/**
	 * 参数后面加上已保存的 s_udid（ibg_udid）与 s_id（session_id）
	 */
	Object[] withSession(Object[] keyValues) {
		// The list is copied because Arrays.asList is fixed-size. For example, {"page", 1} with
		// both ids saved becomes {"page", 1, "s_udid", udid, "s_id", sessionId}, and either pair
		// is left out when its value is missing.
		List<Object> params = new ArrayList<Object>(Arrays.asList(keyValues));
		String udid = store.get("ibg_udid");
		if (udid != null) {
			params.add("s_udid");
			params.add(udid);
		}
		String sessionId = store.get("session_id");
		if (sessionId != null) {
			params.add("s_id");
			params.add(sessionId);
		}
		return params.toArray();
	}
}
