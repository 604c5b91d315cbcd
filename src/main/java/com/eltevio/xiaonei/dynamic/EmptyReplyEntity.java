/*
 * Field-less marker whose type alone selects the empty-reply row.
 */
package com.eltevio.xiaonei.dynamic;

public class EmptyReplyEntity {
}
