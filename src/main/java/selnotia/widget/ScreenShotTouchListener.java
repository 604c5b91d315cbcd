/*
 * Touch handler on the popup's root ViewGroup. It dismisses the popup when a touch is released
 * outside the hit rectangle of every visible child.
 */
package selnotia.widget;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** 点在弹窗内容以外的空白处（没有落在任何子视图上）时关闭弹窗 */
class ScreenShotTouchListener implements View.OnTouchListener {
	final PopupWindow popupWindow;

	ScreenShotTouchListener(PopupWindow popupWindow) {
		this.popupWindow = popupWindow;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_UP) {
			// Returning true for ACTION_DOWN keeps the gesture coming to this listener so that
			// ACTION_UP arrives; moves and other actions return false.
			return event.getAction() == MotionEvent.ACTION_DOWN;
		}
		// The cast requires the listener to be set on a ViewGroup.
		ViewGroup root = (ViewGroup) v;
		Rect rect = new Rect();
		for (int i = 0; i < root.getChildCount(); i++) {
			View child = root.getChildAt(i);
			child.getHitRect(rect);
			// Touch coordinates are relative to the root, which matches getHitRect's parent
			// coordinates. A release inside a visible child returns false and leaves the popup
			// open.
			if (child.getVisibility() == View.VISIBLE && rect.contains((int) event.getX(), (int) event.getY())) {
				return false;
			}
		}
		popupWindow.dismiss();
		return true;
	}
}
