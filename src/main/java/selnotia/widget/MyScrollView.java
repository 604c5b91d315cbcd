/*
 * ScrollView whose touch interception can be turned off. While interceptFlag is false,
 * onInterceptTouchEvent returns false, so children receive every touch and dragging does not
 * scroll this view.
 */
package selnotia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/** 可关闭拦截触摸的 ScrollView：关闭后触摸交给内容里的子视图（如内嵌的列表）处理 */
public class MyScrollView extends ScrollView {

	private boolean interceptFlag = true;

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInterceptFlag(boolean interceptFlag) {
		this.interceptFlag = interceptFlag;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The && short-circuits, so the superclass is not consulted while the flag is off.
		return interceptFlag && super.onInterceptTouchEvent(ev);
	}
}
