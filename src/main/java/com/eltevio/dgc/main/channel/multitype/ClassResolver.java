package com.eltevio.dgc.main.channel.multitype;

import androidx.annotation.NonNull;

/**
 * 条目的类和真正交给Binder的数据的查找策略.
 */
public interface ClassResolver {

    /** @return 用来查找Binder的class */
    @NonNull
    Class classOf(@NonNull Object item);

    /** @return 交给Binder绑定的数据 */
    @NonNull
    Object itemOf(@NonNull Object item);
}
