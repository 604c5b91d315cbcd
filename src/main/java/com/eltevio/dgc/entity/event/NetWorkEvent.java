package com.eltevio.dgc.entity.event;

/**
 * 网络状态变化事件
 */
public class NetWorkEvent {
}
