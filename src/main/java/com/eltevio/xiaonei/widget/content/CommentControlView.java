/*
 * Input bar made of an edit field and a send text button, opened in one of two modes: level 1
 * comments on a post or feed item, level 2 replies to a reply. Opening makes the bar visible,
 * focuses the field and asks for the soft keyboard. Sending ignores blank text, then hands the
 * listener the raw text, any attached images joined with commas, and a record time of 0. Text,
 * mode, reply and images stay set after sending until reset is called.
 */
package com.eltevio.xiaonei.widget.content;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import selnotia.lbbs.LbbsPostReplyInfo;
import selnotia.widget.CommEditText;

/**
 * 评论输入栏：输入框和发送按钮。
 * {@link #showComment(String)} 评论帖子/动态（第一级），{@link #showReplyInput(String)} 回复某条回复（第二级）。
 * 发送时把文字交给 {@link OnCommentListener}。
 */
public class CommentControlView extends LinearLayout {

    public interface OnCommentListener {
        /** content 文字，images 所附图片（逗号分隔），recordTime 所附语音时长 */
        void onCommentSubmit(String content, String images, long recordTime);
    }

    private final CommEditText inputView;
    private OnCommentListener listener;
    /**
     * Read by the host through getReplyLevel; only showComment, showReplyInput and reset change
     * it.
     */
    private int replyLevel = 1;
    /**
     * Set only by showReply; showComment and showReplyInput leave it as is, so only reset clears
     * it.
     */
    private LbbsPostReplyInfo replyInfo;
    private List<?> images;

    public CommentControlView(Context context) {
        this(context, null);
    }

    public CommentControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inputView = new CommEditText(context);
        // Zero width with weight 1 makes the field take all width the send button leaves.
        addView(inputView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView sendButton = new TextView(context);
        sendButton.setText("发送");
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        sendButton.setPadding(padding, padding, padding, padding);
        addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    public void setOnCommentListener(OnCommentListener listener) {
        this.listener = listener;
    }

    /** 打开输入栏评论帖子或动态（targetId 为其 id，发送时由所在界面提交） */
    public void showComment(String targetId) {
        replyLevel = 1;
        inputView.setHint("说点什么吧");
        open();
    }

    /** 打开输入栏回复 id 为 replyId 的回复 */
    public void showReplyInput(String replyId) {
        replyLevel = 2;
        inputView.setHint("回复：");
        open();
    }

    /** 打开输入栏回复帖子的一条回复 */
    public void showReply(LbbsPostReplyInfo replyInfo) {
        // Stored before opening, so getLbbsPostReplyInfo returns it while the bar is in level 2.
        this.replyInfo = replyInfo;
        showReplyInput(replyInfo.replyId);
    }

    /** 正在回复的那条回复（第二级时） */
    public LbbsPostReplyInfo getLbbsPostReplyInfo() {
        return replyInfo;
    }

    /** 评论所附的图片（选图页返回的列表），发送时一起交出 */
    public void setImage(List<?> images) {
        this.images = images;
    }

    private void open() {
        setVisibility(VISIBLE);
        inputView.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard as an implicit request rather than a forced one.
        imm.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
    }

    /** 1：评论帖子/动态；2：回复一条回复 */
    public int getReplyLevel() {
        return replyLevel;
    }

    /** 清空输入，回到评论帖子（第一级） */
    public void reset() {
        inputView.setText("");
        replyLevel = 1;
        replyInfo = null;
        images = null;
    }

    private void submit() {
        String content = inputView.getText().toString();
        // Text that is only whitespace is ignored, but non-blank text is passed on untrimmed,
        // leading and trailing spaces included.
        if (TextUtils.isEmpty(content.trim())) {
            return;
        }
        // Without a listener, pressing send does nothing.
        if (listener != null) {
            StringBuilder attached = new StringBuilder();
            if (images != null) {
                for (Object image : images) {
                    // Each image is written with its toString() and separated by commas; for
                    // [a.jpg, b.jpg] the result is "a.jpg,b.jpg", and a null or empty list gives
                    // "".
                    attached.append(attached.length() > 0 ? "," : "").append(image);
                }
            }
            listener.onCommentSubmit(content, attached.toString(), 0);
        }
    }
}
