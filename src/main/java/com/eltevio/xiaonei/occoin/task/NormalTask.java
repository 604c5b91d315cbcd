/*
 * Immutable header cell for the task list; the no-argument form makes an empty-titled filler cell.
 */
package com.eltevio.xiaonei.occoin.task;

/**
 * 任务列表中的分组标题格（如“每日任务”）；无标题的格子用来补满标题所在的一行
 */
public class NormalTask {

    public final String title;

    public NormalTask() {
        this("");
    }

    public NormalTask(String title) {
        this.title = title;
    }
}
