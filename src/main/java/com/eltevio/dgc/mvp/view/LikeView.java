/*
 * View contract that shows a like button's state and its count text.
 */
package com.eltevio.dgc.mvp.view;

/**
 * 点赞按钮：状态与数量
 */
public interface LikeView {

    void setLikeState(boolean liked);

    void setLikeCount(String count);
}
