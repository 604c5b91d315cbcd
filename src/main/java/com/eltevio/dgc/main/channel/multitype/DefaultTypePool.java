/*
 * Registry that maps item classes to binders through two lists kept index-aligned; the index of a
 * class is its view type, and lookups fall back to the first registered supertype.
 */
package com.eltevio.dgc.main.channel.multitype;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认的TypePool: 两个平行的列表保存class和binder; 找不到时按父类查找.
 */
public class DefaultTypePool implements TypePool {

    /**
     * contents and binders are only added to or replaced together, so position i in one matches
     * position i in the other.
     */
    private final List<Class<?>> contents;
    private final List<ItemBinder> binders;

    public DefaultTypePool() {
        contents = new ArrayList<>();
        binders = new ArrayList<>();
    }

    public DefaultTypePool(int initialCapacity) {
        contents = new ArrayList<>(initialCapacity);
        binders = new ArrayList<>(initialCapacity);
    }

    @Override
    public void registerBinder(@NonNull Class<?> claxx, @NonNull ItemBinder binder) {
        // Registering a class again replaces its binder in place, keeping its index and view type.
        int index = contents.indexOf(claxx);
        if (index >= 0) {
            binders.set(index, binder);
        } else {
            contents.add(claxx);
            binders.add(binder);
        }
    }

    @Override
    public int indexOf(@NonNull Class<?> claxx) {
        int index = contents.indexOf(claxx);
        if (index >= 0) {
            return index;
        }
        // Fallback checks in registration order, so the first registered superclass or interface
        // wins; with Object registered first, every class not registered exactly maps to index 0.
        for (int i = 0; i < contents.size(); i++) {
            if (contents.get(i).isAssignableFrom(claxx)) {
                return i;
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public ItemBinder binderAt(int index) {
        return binders.get(index);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ItemBinder> T binderFor(@NonNull Class<?> claxx) {
        int index = indexOf(claxx);
        if (index < 0) {
            throw new UnregisteredTypeException(claxx);
        }
        return (T) binders.get(index);
    }
}
