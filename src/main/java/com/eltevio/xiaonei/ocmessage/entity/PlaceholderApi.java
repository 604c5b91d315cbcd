/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.eltevio.xiaonei.ocmessage.entity;

public class PlaceholderApi {
}
