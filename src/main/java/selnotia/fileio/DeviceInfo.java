/*
 * Static getters over android.os.Build fields, plus one summary string that adds the display size
 * of the given context.
 */
package selnotia.fileio;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * 设备信息
 */
public class DeviceInfo {

	/** 厂商 */
	public static String getMCode() {
		return Build.MANUFACTURER;
	}

	/** 机型 */
	public static String getModel() {
		return Build.MODEL;
	}

	/** 系统 API 版本 */
	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	/** 产品名 */
	public static String getModule() {
		return Build.PRODUCT;
	}

	/**
	 * 设备概要：品牌 机型、系统版本、屏幕分辨率
	 */
	public static String getDeviceInfo(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// The summary is brand and model, then the release version, then width x height in pixels,
		// separated by semicolons.
		return Build.BRAND + " " + Build.MODEL + ";Android " + Build.VERSION.RELEASE
				+ ";" + dm.widthPixels + "x" + dm.heightPixels;
	}
}
