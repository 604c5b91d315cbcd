/*
 * Keeps the screen width and height in shared static fields and measures how tall a view wants to
 * be at that width. The fields start from the system display metrics. Each call to initScreenSize,
 * made directly or through the constructor, overwrites them, so measureHeight uses whichever
 * values were set last.
 */
package selnotia.fileio;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * 屏幕尺寸与视图测量
 */
public class ScreenUtil {

	public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
	public static int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

	/**
	 * 按 activity 所在的屏幕更新 screenWidth、screenHeight
	 */
	public ScreenUtil(Activity activity) {
		initScreenSize(activity);
	}

	/**
	 * 按 Activity 所在的屏幕更新 screenWidth、screenHeight
	 */
	public static void initScreenSize(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	/**
	 * 视图在不限高度时需要的高度（px）
	 */
	public static int measureHeight(View view) {
		// AT_MOST lets the view be narrower than the screen, and an UNSPECIFIED height lets it
		// report its full content height.
		int widthSpec = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(widthSpec, heightSpec);
		return view.getMeasuredHeight();
	}
}
