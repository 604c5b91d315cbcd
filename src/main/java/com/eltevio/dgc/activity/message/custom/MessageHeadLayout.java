/*
 * A header with three entries, each showing an unread-count badge read from PrefsHelper. Tapping
 * an entry zeroes that entry's stored count, redraws all badges, and opens MessageActivity on the
 * matching tab through the owning fragment. setFragment must therefore be called before the first
 * tap.
 */
package com.eltevio.dgc.activity.message.custom;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevio.dgc.activity.message.MessageActivity;
import com.eltevio.dgc.fragment.MessageFragment;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import selnotia.gamecommunity.R;

/**
 * 私信列表的头部：系统通知、评论我的、赞我的 三个入口，有未读时显示红点。
 */
public class MessageHeadLayout extends LinearLayout implements View.OnClickListener {
    private MessageFragment fragment;
    private TextView systemDot;
    private TextView replyDot;
    private TextView praiseDot;

    public MessageHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Attaching the inflated views to this layout lets the badge and entry views be found
        // right after inflation.
        LayoutInflater.from(context).inflate(R.layout.message_head_layout, this, true);
        systemDot = (TextView) findViewById(R.id.tv_head_system_dot);
        replyDot = (TextView) findViewById(R.id.tv_head_reply_dot);
        praiseDot = (TextView) findViewById(R.id.tv_head_praise_dot);
        findViewById(R.id.ll_head_system).setOnClickListener(this);
        findViewById(R.id.ll_head_reply).setOnClickListener(this);
        findViewById(R.id.ll_head_praise).setOnClickListener(this);
        // Badges reflect the stored counts as soon as the view is built. getRetDot is public, so
        // owners can repeat the refresh after the stored counts change.
        getRetDot();
    }

    public void setFragment(MessageFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 按未读数显示红点
     */
    public void getRetDot() {
        showCount(systemDot, PrefsHelper.getInstance().getPushCount());
        showCount(replyDot, PrefsHelper.getInstance().getReplyCnt());
        showCount(praiseDot, PrefsHelper.getInstance().getPraiseCnt());
    }

    private void showCount(TextView dot, int count) {
        // A zero or negative count hides the badge; for a count of 3 the badge shows "3".
        if (count > 0) {
            dot.setText(String.valueOf(count));
            dot.setVisibility(VISIBLE);
        } else {
            dot.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int tab;
        if (v.getId() == R.id.ll_head_reply) {
            tab = MessageActivity.TAB_REPLY;
            PrefsHelper.getInstance().setReplyCnt(0);
        } else if (v.getId() == R.id.ll_head_praise) {
            tab = MessageActivity.TAB_PRAISE;
            PrefsHelper.getInstance().setPraiseCnt(0);
        } else {
            tab = MessageActivity.TAB_SYSTEM;
            PrefsHelper.getInstance().setPushCount(0);
        }
        // The count is cleared before the redraw, so the tapped entry's badge disappears at once.
        getRetDot();
        Intent intent = new Intent(getContext(), MessageActivity.class);
        intent.putExtra("tab", tab);
        // Started through the fragment rather than the view's context; the fragment field stays
        // null until setFragment runs.
        fragment.startActivity(intent);
    }
}
