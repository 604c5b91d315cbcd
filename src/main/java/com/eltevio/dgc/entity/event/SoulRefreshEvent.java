package com.eltevio.dgc.entity.event;

/**
 * 切换社区(灵魂)后刷新事件
 */
public class SoulRefreshEvent {
}
