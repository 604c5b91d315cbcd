/*
 * Makes a blocking request by string resource id. It builds the URL from the store's context,
 * appends the saved session parameters and posts through SyncHttp, returning its JSON or null.
 */
package selnotia.request;

import com.eltevio.dgc.ImageUrlBuilder;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import selnotia.net.SyncHttp;
import selnotia.storage.SharedPrefsStore;

/**
 * 按接口资源发请求，带上当前用户的 s_udid 与 s_id（同步，在后台线程调用）
 */
public class RequestHelper {

	private final SharedPrefsStore store;

	public RequestHelper(SharedPrefsStore store) {
		this.store = store;
	}

	/**
	 * @param urlResId  接口路径的字符串资源
	 * @param keyValues 参数，键、值交替排列
	 * @return 返回的 JSON；请求失败时为 null
	 */
	public JSONObject request(int urlResId, Object... keyValues) {
		String url = ImageUrlBuilder.build(store.getContext(), urlResId);
		List<Object> params = new ArrayList<Object>(Arrays.asList(keyValues));
		String udid = store.getString("s_udid");
		if (udid != null) {
			params.add("s_udid");
			params.add(udid);
			// The session id is saved under a key formed by the udid followed by "s_id". It is
			// therefore only looked up, and only sent, when a udid is saved.
			String sessionId = store.getString(udid + "s_id");
			if (sessionId != null) {
				params.add("s_id");
				params.add(sessionId);
			}
		}
		return SyncHttp.request(url, params.toArray());
	}
}
