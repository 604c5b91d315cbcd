/*
 * Adds a single need_vip flag to ResultApi; the flag is false until assigned.
 */
package com.eltevio.dgc.entity.api;

public class PublishDynamicApi extends ResultApi {
    /**
     * 是否需要VIP才能生成（1V）
     */
    public boolean need_vip;
}
