/*
 * A transparent-background popup that shows a message plus an optional gain line built from
 * experience and points. It is placed near the top of the anchor's window and dismissed by a timer
 * posted to the anchor. show fills the texts first, then returns without displaying anything if
 * the activity is finishing.
 */
package com.eltevio.dgc.widget.custom;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import selnotia.gamecommunity.R;

/** 操作成功后的提示：消息和获得的经验、积分，显示在页面上方，稍后自动消失 */
public class ExpPointsPopup extends PopupWindow {

    /** 显示多久后自动消失 */
    public static final long SHOW_DURATION = 2000;

    private final Activity activity;
    private final View anchor;
    private final TextView messageView;
    private final TextView gainView;

    public ExpPointsPopup(Activity activity, View anchor) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_exp_points, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity = activity;
        this.anchor = anchor;
        messageView = (TextView) getContentView().findViewById(R.id.tv_exp_points_msg);
        gainView = (TextView) getContentView().findViewById(R.id.tv_exp_points_gain);
        // Setting a background drawable, here fully transparent, lets setOutsideTouchable take
        // effect, so a tap outside dismisses the popup.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    public void show(String message, int exp, int points) {
        messageView.setText(message);
        StringBuilder gain = new StringBuilder();
        // Zero and negative values are left out. Example: exp 5 and points 0 give only the
        // experience part. exp 5 and points 10 give both parts joined by two spaces. 0 and 0 leave
        // the text empty, which hides the gain line.
        if (exp > 0) {
            gain.append("经验 +").append(exp);
        }
        if (points > 0) {
            if (gain.length() > 0) {
                gain.append("  ");
            }
            gain.append("积分 +").append(points);
        }
        gainView.setText(gain);
        gainView.setVisibility(gain.length() > 0 ? View.VISIBLE : View.GONE);
        // No popup is shown on a finishing activity, although the texts above are already updated.
        if (activity.isFinishing()) {
            return;
        }
        // Offset from the top of the window by a quarter of the anchor's height. Example: a 1600
        // px anchor puts the popup 400 px down.
        showAtLocation(anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, anchor.getHeight() / 4);
        anchor.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The check lets the timer do nothing when the popup was already closed, for
                // example by a tap outside, or when the activity is finishing.
                if (isShowing() && !activity.isFinishing()) {
                    dismiss();
                }
            }
        }, SHOW_DURATION);
    }
}
