/*
 * Downloads a URL to a local path and reports the outcome as a string instead of throwing. The
 * string is "success", "HTTP <code>" for any non-200 reply, "rename failed", or the exception's
 * simple class name and message. The body is first written to a sibling ".part" file, which takes
 * the target's name only after the whole body has been read.
 */
package selnotia.net;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 把网络文件下载到本地
 */
public class FileDownloader {

	/**
	 * @return 成功时返回 "success"，否则返回失败原因
	 */
	public static String download(String url, String filePath) {
		HttpURLConnection conn = null;
		File target = new File(filePath);
		// The target name therefore never holds a half-written body, even when the stream fails
		// partway through.
		File part = new File(filePath + ".part");
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(SyncHttp.TIMEOUT);
			conn.setReadTimeout(SyncHttp.TIMEOUT);
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				return "HTTP " + code;
			}
			if (target.getParentFile() != null && !target.getParentFile().exists()) {
				target.getParentFile().mkdirs();
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(part);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			// File.renameTo is not guaranteed to replace an existing file on every platform, so an
			// old target is deleted first.
			if (target.exists()) {
				target.delete();
			}
			if (!part.renameTo(target)) {
				return "rename failed";
			}
			return "success";
		} catch (Exception e) {
			// Removes whatever partial data was written; a target that existed before the failure
			// is still there unless the failure came after its delete.
			part.delete();
			return e.getClass().getSimpleName() + ": " + e.getMessage();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
