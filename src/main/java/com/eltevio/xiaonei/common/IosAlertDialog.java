/*
 * Builds an iOS-style alert with an optional title, an optional message and one or two buttons.
 * build() inflates the layout and creates the dialog, so it must come first, because the setters
 * write into the views it creates. The setters fill text and record what was set, and show()
 * chooses visibility and button backgrounds from those flags.
 */
package com.eltevio.xiaonei.common;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevio.dgc.MainApplication;

import selnotia.fileio.DensityUtil;
import selnotia.gamecommunity.R;

public class IosAlertDialog {
    private Context context;
    /**
     * Package-private so the click listeners can dismiss it.
     */
    Dialog dialog;
    private LinearLayout layoutBg;
    private TextView titleText;
    private TextView msgText;
    private Button posButton;
    private Button negButton;
    private Display display;
    /**
     * Set by the setters and read only in applyButtons.
     */
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;
    private ImageView line;

    public IosAlertDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) MainApplication.getAppContext()
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public IosAlertDialog build() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.ios_alertdialog, null);

        layoutBg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        titleText = (TextView) view.findViewById(R.id.txt_title);
        // Every part starts hidden; show() reveals only what was configured.
        titleText.setVisibility(View.GONE);
        msgText = (TextView) view.findViewById(R.id.txt_msg);
        msgText.setVisibility(View.GONE);
        negButton = (Button) view.findViewById(R.id.btn_neg);
        negButton.setVisibility(View.GONE);
        posButton = (Button) view.findViewById(R.id.btn_pos);
        posButton.setVisibility(View.GONE);
        line = (ImageView) view.findViewById(R.id.img_line);
        line.setVisibility(View.GONE);

        // 定义Dialog布局和参数
        int width = (int) (display.getWidth() * 0.85);
        // The card is 85% of the display width and a fixed 300 dp tall; a screen 1080 px wide
        // gives 918 px.
        int height = DensityUtil.dip2px(context, 300.0F);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.IOSAlertDialogStyle);
        dialog.setContentView(view);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        layoutBg.setLayoutParams(lp);

        return this;
    }

    public IosAlertDialog setTitle(String title) {
        showTitle = true;
        // An empty title falls back to placeholder text, and the other setters do the same with
        // their own defaults.
        if ("".equals(title)) {
            titleText.setText("标题");
        } else {
            titleText.setText(title);
        }
        return this;
    }

    public IosAlertDialog setMessage(String msg) {
        showMsg = true;
        if ("".equals(msg)) {
            msgText.setText("内容");
        } else {
            msgText.setText(msg);
        }
        return this;
    }

    public IosAlertDialog setPositiveButton(String text,
                                            final View.OnClickListener listener) {
        showPosBtn = true;
        if ("".equals(text)) {
            posButton.setText("确定");
        } else {
            posButton.setText(text);
        }
        // The wrapper runs the caller's listener and then dismisses the dialog.
        posButton.setOnClickListener(new PositiveClickListener(this,listener));
        return this;
    }

    public IosAlertDialog setNegativeButton(String text,
                                            final View.OnClickListener listener) {
        showNegBtn = true;
        if ("".equals(text)) {
            negButton.setText("取消");
        } else {
            negButton.setText(text);
        }
        negButton.setOnClickListener(new NegativeClickListener(this,listener));
        return this;
    }

    private void applyButtons() {
        // 默认选项
        if (!showTitle && !showMsg) {
            // With neither a title nor a message, a default title is shown so the alert still has
            // text.
            titleText.setText("提示");
            titleText.setVisibility(View.VISIBLE);
        }

        if (showTitle) {
            titleText.setVisibility(View.VISIBLE);
        }

        if (showMsg) {
            msgText.setVisibility(View.VISIBLE);
        }

        // With no buttons set, a single default button is shown that only dismisses.
        if (!showPosBtn && !showNegBtn) {
            posButton.setText("确定");
            posButton.setVisibility(View.VISIBLE);
            posButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
            posButton.setOnClickListener(new DismissClickListener(this));
        }

        // With both buttons set, they get left and right backgrounds with the divider between
        // them.
        if (showPosBtn && showNegBtn) {
            posButton.setVisibility(View.VISIBLE);
            posButton.setBackgroundResource(R.drawable.alertdialog_right_selector);
            negButton.setVisibility(View.VISIBLE);
            negButton.setBackgroundResource(R.drawable.alertdialog_left_selector);
            line.setVisibility(View.VISIBLE);
        }

        // With only one button set, it gets the single-button background.
        if (showPosBtn && !showNegBtn) {
            posButton.setVisibility(View.VISIBLE);
            posButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }

        if (!showPosBtn && showNegBtn) {
            negButton.setVisibility(View.VISIBLE);
            negButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }
    }

    public void show() {
        // Visibility is decided only here, so a part first set after show() stays hidden.
        applyButtons();
        dialog.show();
    }
}
