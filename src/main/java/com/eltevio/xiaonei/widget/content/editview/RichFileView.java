package com.eltevio.xiaonei.widget.content.editview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** 帖子内容里的一个附件的操作按钮（下载、下载中……） */
public class RichFileView extends LinearLayout {

    private final TextView operateButton;

    public RichFileView(Context context) {
        this(context, null);
    }

    public RichFileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        operateButton = new TextView(context);
        // The button starts with no text; it is set through getOperateButton().
        addView(operateButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public TextView getOperateButton() {
        return operateButton;
    }
}
