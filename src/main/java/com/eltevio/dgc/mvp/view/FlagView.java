/*
 * View contract for a two-state flag, gray or colored.
 */
package com.eltevio.dgc.mvp.view;

/**
 * 标记（如已关注/未关注）的两种显示
 */
public interface FlagView {

    void showGrayFlag();

    void showColoredFlag();
}
