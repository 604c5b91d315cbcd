/*
 * Event object holding one string, action, set once by its constructor.
 */
package com.eltevio.dgc.entity.event;

/**
 * 帖子列表刷新事件(action 为发起刷新的类名)
 */
public class PostsRefreshEvent {

    public String action;

    public PostsRefreshEvent(String action) {
        this.action = action;
    }
}
