package com.eltevio.dgc.entity.event;

/**
 * 空事件
 */
public class EmptyEvent {
}
