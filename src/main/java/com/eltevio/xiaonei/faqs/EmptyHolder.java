/*
 * An empty class with no members; it holds no state and defines no behavior.
 */
package com.eltevio.xiaonei.faqs;

public class EmptyHolder {
}
