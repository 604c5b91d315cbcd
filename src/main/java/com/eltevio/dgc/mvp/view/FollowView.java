/*
 * View contract for a follow button's followed and unfollowed states.
 */
package com.eltevio.dgc.mvp.view;

/**
 * 关注按钮的两种状态
 */
public interface FollowView {

    void setUnfollowedState();

    void setFollowedState();
}
