/*
 * Gives read-only string access to the private preferences file named by PREFS_NAME. It also keeps
 * the Context the file was opened with, which RequestHelper uses to build URLs.
 */
package selnotia.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 读取应用的设置（与 PrefsHelper 同一个 SharedPreferences 文件 s_oc_sp）
 */
public class SharedPrefsStore {

	static final String PREFS_NAME = "s_oc_sp";

	private final Context context;
	private final SharedPreferences prefs;

	public SharedPrefsStore(Context context) {
		this.context = context;
		this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public Context getContext() {
		return context;
	}

	/**
	 * 键对应的字符串；没有时返回 null
	 */
	public String getString(String key) {
		return prefs.getString(key, null);
	}
}
