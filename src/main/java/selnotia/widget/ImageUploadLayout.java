/*
 * ImageView that releases its drawable on pause and shows the same drawable again on resume. pause
 * does nothing while no drawable is shown, and resume does nothing unless a drawable was kept, so
 * repeated calls change nothing.
 */
package selnotia.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/** 上传图片的预览：界面暂停时放下图片以释放内存，恢复时再显示 */
public class ImageUploadLayout extends ImageView {

	private Drawable pausedDrawable;

	public ImageUploadLayout(Context context) {
		super(context);
	}

	public ImageUploadLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void pause() {
		if (getDrawable() != null) {
			pausedDrawable = getDrawable();
			setImageDrawable(null);
		}
	}

	public void resume() {
		if (pausedDrawable != null) {
			setImageDrawable(pausedDrawable);
			pausedDrawable = null;
		}
	}
}
