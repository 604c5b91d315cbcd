/*
 * Unchecked error thrown by binderFor when neither an item's class nor any registered supertype
 * has a binder.
 */
package com.eltevio.dgc.main.channel.multitype;

import androidx.annotation.NonNull;

/**
 * 条目的class没有注册过Binder.
 */
public class UnregisteredTypeException extends RuntimeException {

    public UnregisteredTypeException(@NonNull Class<?> claxx) {
        super("Do you have registered the binder for " + claxx.getSimpleName() + ".class in the adapter?");
    }
}
