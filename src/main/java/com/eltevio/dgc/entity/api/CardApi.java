/*
 * Response with a user's card fields. All of them are Strings except online_time.
 */
package com.eltevio.dgc.entity.api;

/**
 * 用户名片信息
 */

public class CardApi extends ResultApi {
    private String name;
    private String phone;
    private String qq;
    private String email;
    private String home_addr;
    private String desc;
    /**
     * Seconds. For example, 3725 gives 3725 / 3600 = 1 hour, leaving 125, then 125 / 60 = 2
     * minutes with 5 seconds left.
     */
    private long online_time;//在线时长(秒)

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getQq() {
        return qq;
    }

    public String getEmail() {
        return email;
    }

    public String getHome_addr() {
        return home_addr;
    }

    public String getDesc() {
        return desc;
    }

    public long getOnline_time() {
        return online_time;
    }
}
