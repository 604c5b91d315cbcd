/*
 * Builds in code a vertical header of four text rows (title, description, category, counts) with
 * 12dp padding and fills them from a Channel. bindChannel fills the first two rows. bindSection
 * sets the category and then calls refreshChannel for the counts row, which can also be called
 * alone when only the counts change.
 */
package com.eltevio.xiaonei.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.entity.api.SectionMainApi;

/** 频道帖子列表的头部：频道名、简介、分类和帖子数、成员数 */
public class SectionMainHeadLayout extends LinearLayout {

    private final TextView titleView;
    private final TextView descView;
    private final TextView sectionView;
    private final TextView countView;

    public SectionMainHeadLayout(Context context) {
        this(context, null);
    }

    public SectionMainHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 12dp converted to pixels and truncated; at density 2.0 this is 24px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        titleView = addText(17);
        descView = addText(13);
        sectionView = addText(13);
        // The order of these calls fixes the order of the rows from top to bottom.
        countView = addText(12);
    }

    private TextView addText(int sp) {
        TextView textView = new TextView(getContext());
        // Sizes are in sp, so they follow the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return textView;
    }

    public void bindChannel(Channel channel) {
        titleView.setText(channel.getTitle());
        descView.setText(channel.getDesc());
    }

    /** 频道信息更新后刷新帖子数、成员数 */
    public void refreshChannel(Channel channel) {
        // Builds a single line such as "帖子 12  成员 340" from the channel's post and member counts.
        countView.setText("帖子 " + channel.getPost_num() + "  成员 " + channel.getUser_num());
    }

    /** 分类和数目（版块信息里没有另外要显示的） */
    public void bindSection(Channel channel, SectionMainApi sectionMainApi) {
        sectionView.setText(channel.getKind());
        refreshChannel(channel);
    }
}
