package com.eltevio.dgc.main.channel.multitype;

import androidx.annotation.NonNull;

/**
 * class 与 ItemBinder 的对应表, 下标即 itemViewType.
 */
public interface TypePool {

    void registerBinder(@NonNull Class<?> claxx, @NonNull ItemBinder binder);

    /** @return claxx对应的下标, 没有注册过返回 -1 */
    int indexOf(@NonNull Class<?> claxx);

    @NonNull
    ItemBinder binderAt(int index);

    @NonNull
    <T extends ItemBinder> T binderFor(@NonNull Class<?> claxx);
}
