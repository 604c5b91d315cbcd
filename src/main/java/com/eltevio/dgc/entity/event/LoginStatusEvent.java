/*
 * Holds an action string; the no-argument constructor leaves it null, so receivers must allow for
 * that.
 */
package com.eltevio.dgc.entity.event;

/**
 * 登录状态变化事件
 * login_event: 登录成功; register_event: 注册成功
 */
public class LoginStatusEvent {

    public String action;

    public LoginStatusEvent() {
    }

    public LoginStatusEvent(String action) {
        this.action = action;
    }
}
