/*
 * A TextView that switches on each click between showing at most three lines with an ellipsis and
 * showing all lines.
 */
package com.eltevio.dgc.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/** 收起时最多显示 {@link #COLLAPSED_LINES} 行，点击展开/收起 */
public class ExpandableTextView extends TextView implements View.OnClickListener {

    public static final int COLLAPSED_LINES = 3;

    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Applies the collapsed state at construction, since expanded starts false. A later
        // setOnClickListener from outside would replace the toggle.
        applyState();
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        expanded = !expanded;
        applyState();
    }

    private void applyState() {
        if (expanded) {
            setMaxLines(Integer.MAX_VALUE);
            setEllipsize(null);
        } else {
            setMaxLines(COLLAPSED_LINES);
            setEllipsize(TextUtils.TruncateAt.END);
        }
    }
}
