package com.eltevio.dgc.entity.event;

/**
 * 动态消息数变化事件
 */
public class DynamicInfoEvent {
}
