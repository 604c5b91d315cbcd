/*
 * Converts dp to pixels and reads the screen size in pixels.
 */
package selnotia.fileio;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * 尺寸换算
 */
public class DensityUtil {

	/**
	 * dp 转为 px（四舍五入）
	 */
	public static int dip2px(Context context, double dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding ±0.5 before the truncating cast rounds half away from zero: 10 dp at density 2.75
		// gives 28, and -10 dp gives -28.
		return (int) (dpValue * scale + (dpValue >= 0 ? 0.5 : -0.5));
	}

	/**
	 * 屏幕尺寸（px），x 为宽，y 为高
	 */
	public static Point getScreenSize() {
		DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
		return new Point(dm.widthPixels, dm.heightPixels);
	}
}
