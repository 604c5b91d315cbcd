/*
 * Field-less marker whose type alone makes the list show the load-more footer.
 */
package com.eltevio.xiaonei.dynamic;

public class LoadMoreEntity {
}
