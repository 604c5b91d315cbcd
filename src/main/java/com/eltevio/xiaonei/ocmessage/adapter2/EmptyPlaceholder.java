/*
 * Empty class with no fields or methods; it carries no state.
 */
package com.eltevio.xiaonei.ocmessage.adapter2;

public class EmptyPlaceholder {
}
