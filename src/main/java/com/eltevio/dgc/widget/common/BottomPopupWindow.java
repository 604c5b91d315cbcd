/*
 * Bottom-anchored popup window built through PopupBuilder, which collects a title, a custom
 * content view and two optional flags. build inflates a frame with a top bar (title and close
 * icon) and drops the custom view into its container. showAtBottom also applies the flags, dims
 * the host activity's window and shows the popup at the bottom center of the parent's window. The
 * left icon in the top bar dismisses the popup.
 */
package com.eltevio.dgc.widget.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import selnotia.gamecommunity.R;

/**
 * Describe:底部popupwindow
 */
public class BottomPopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Used for inflation and resources in setupView.
     */
    Activity activity;
    private TextView titleView;//标题
    private ImageView leftIcon;//左侧图标
    private LinearLayout rootLayout;
    private RelativeLayout topLayout;
    /**
     * Holds the caller's custom view, added in setupView.
     */
    FrameLayout container;

    public BottomPopupWindow(Activity context) {
        super(context);
        this.activity = context;
    }

    private void setupView(PopupBuilder builder) {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_oc_bottom_popup_window, null, false);
        titleView = (TextView) view.findViewById(R.id.arrival_top_title_tv);//标题
        leftIcon = (ImageView) view.findViewById(R.id.arrival_top_left_iv);//左侧图标
        container = (FrameLayout) view.findViewById(R.id.container);
        rootLayout = (LinearLayout) view.findViewById(R.id.root_ll);
        topLayout = (RelativeLayout) view.findViewById(R.id.rl_top);
        titleView.setOnClickListener(this);
        leftIcon.setOnClickListener(this);

        titleView.setText(builder.title);
        // The custom view must be set on the builder and must not already have a parent, or
        // addView throws.
        container.addView(builder.customView);

        setWindowLayoutMode(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        setContentView(view);
        // Together with the background set below, these let touches outside the popup dismiss it.
        setOutsideTouchable(true);
        setFocusable(true);
        // 设置弹出窗体可点击
        setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
        // Dismiss handling is delegated to ChannelStepListener, which is given this popup.
        setOnDismissListener(new ChannelStepListener(this));
        this.setAnimationStyle(R.style.anim_bottom_in_out);
    }

    /**
     * Only valid after setupView, since topLayout is assigned there.
     */
    public void hideTopBar() {
        topLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arrival_top_left_iv:
                dismiss();
                break;
        }
    }

    /**
     * Each build call creates a new popup from the builder's current values; the two flags only
     * take effect through showAtBottom.
     */
    public static class PopupBuilder {
        private View customView;
        private String title;
        private boolean hideTopBarFlag;
        private boolean transparentFlag;
        private Activity activity;

        public PopupBuilder(Activity activity) {
            this.activity = activity;
        }

        public PopupBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public PopupBuilder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public BottomPopupWindow build() {
            BottomPopupWindow popupWindow = new BottomPopupWindow(activity);
            popupWindow.setupView(this);
            return popupWindow;
        }

        public PopupBuilder enableHideTopBar() {
            hideTopBarFlag = true;
            return this;
        }

        public PopupBuilder enableTransparent() {
            transparentFlag = true;
            return this;
        }

        public BottomPopupWindow showAtBottom(View parent) {

            BottomPopupWindow window = build();
            if (hideTopBarFlag) {
                window.hideTopBar();
            }

            if (transparentFlag) {
                window.rootLayout.setBackgroundResource(R.color.transparent);
            }

            // Lowers the whole activity window to 70% opacity while the popup is shown; the flag
            // and attributes change the activity's window, not the popup's.
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            lp.alpha = 0.7f;
            activity.getWindow().setAttributes(lp);
            window.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            return window;
        }
    }
}
