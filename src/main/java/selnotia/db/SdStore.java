/*
 * Key-value storage in a properties file inside a directory supplied by FileHelper.getPath. Each
 * get and save rereads the whole file. save writes the full set back, so one key changes without
 * losing the others. When no directory is returned, get gives null and save gives false.
 */
package selnotia.db;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import selnotia.fileio.FileHelper;

/**
 * 保存在 SD 卡上的键值（卸载应用后仍保留，用于设备标识）
 */
public class SdStore {

	static final String DIR = "store";
	static final String FILE = "device.properties";

	private final Context context;

	public SdStore(Context context) {
		this.context = context;
	}

	/**
	 * 键对应的值；没有或 SD 卡不可用时返回 null
	 */
	public String get(String key) {
		File file = file();
		// Also returns null when the key is absent.
		return file == null ? null : load(file).getProperty(key);
	}

	/**
	 * 保存（已有则覆盖），ext 为附加说明；SD 卡不可用时返回 false
	 */
	public boolean save(String key, String value, String ext) {
		File file = file();
		// A null value is refused up front, because Properties, being a Hashtable, throws on null
		// values.
		if (file == null || value == null) {
			return false;
		}
		Properties properties = load(file);
		properties.setProperty(key, value);
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// ext is written as the comment header of the file, replacing the previous one. Only
			// the latest ext is kept.
			properties.store(out, ext);
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	private File file() {
		String dir = FileHelper.getPath(context, DIR);
		return dir == null ? null : new File(dir, FILE);
	}

	private static Properties load(File file) {
		Properties properties = new Properties();
		// A missing file yields an empty set. A read error is swallowed, leaving whatever had been
		// loaded before it.
		if (file.exists()) {
			InputStream in = null;
			try {
				in = new FileInputStream(file);
				properties.load(in);
			} catch (IOException ignored) {
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException ignored) {
					}
				}
			}
		}
		return properties;
	}
}
