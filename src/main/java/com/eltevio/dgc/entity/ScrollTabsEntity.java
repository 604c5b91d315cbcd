package com.eltevio.dgc.entity;

/**
 * 可滚动标签栏中的一个标签
 */
public class ScrollTabsEntity {
}
