/*
 * Sends a blocking form POST and returns the reply parsed as a JSONObject. request encodes the
 * pairs with encodeForm, writes them as a UTF-8 body and reads the reply with readAll. A non-200
 * status, any exception or a body that is not JSON is logged and turned into null.
 */
package selnotia.net;

import com.waychel.tools.log.Logger;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 同步的 HTTP 请求：POST 表单，返回 JSON
 */
public class SyncHttp {

	/**
	 * 20 000 ms, used for both the connect and read timeouts here and in FileDownloader.
	 */
	static final int TIMEOUT = 20 * 1000;

	/**
	 * @param url       请求地址
	 * @param keyValues 参数，键、值交替排列
	 * @return 返回的 JSON；请求失败或返回的不是 JSON 时为 null
	 */
	public static JSONObject request(String url, Object... keyValues) {
		HttpURLConnection conn = null;
		try {
			// Encoding happens before any connection opens, so an odd argument count fails without
			// network traffic and, through the catch, returns null.
			byte[] body = encodeForm(keyValues).getBytes("UTF-8");
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Logger.warn("SyncHttp " + url + " -> HTTP " + conn.getResponseCode());
				return null;
			}
			return new JSONObject(readAll(conn.getInputStream()));
		} catch (Exception e) {
			Logger.warn("SyncHttp " + url + " failed: " + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * 键、值交替排列的参数编码为表单；值为 null 时为空字符串
	 */
	static String encodeForm(Object... keyValues) throws UnsupportedEncodingException {
		// An odd count would leave the last key without a value.
		if (keyValues.length % 2 != 0) {
			throw new IllegalArgumentException("keys and values must come in pairs");
		}
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < keyValues.length; i += 2) {
			if (form.length() > 0) {
				form.append('&');
			}
			Object value = keyValues[i + 1];
			// Keys and values go through String.valueOf and then UTF-8 URL encoding. For example,
			// ("q", "a b", "n", 2) gives q=a+b&n=2, a null value gives "key=", and a null key
			// becomes "null".
			form.append(URLEncoder.encode(String.valueOf(keyValues[i]), "UTF-8")).append('=')
					.append(URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8"));
		}
		return form.toString();
	}

	static String readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			int n;
			while ((n = in.read(chunk)) != -1) {
				buffer.write(chunk, 0, n);
			}
			// The body is decoded as UTF-8 whatever charset the reply declares.
			return buffer.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
