/*
 * Holds no state; NormalAdapter casts its items to this type.
 */
package com.eltevio.xiaonei.occoin.task;

public class NormalItem {

    public NormalItem(){

    }
}
