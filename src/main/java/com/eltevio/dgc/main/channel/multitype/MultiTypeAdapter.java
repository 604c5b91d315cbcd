/*
 * Drives a RecyclerView whose rows can be of any registered class by mapping each item's class to
 * an index in a TypePool, and that index doubles as the view type. getItemViewType resolves the
 * class, onCreateViewHolder asks the binder at that index for a holder, and onBindViewHolder looks
 * the binder up again by class to fill it. An optional ClassResolver can change which class an
 * item counts as and what object gets bound. Without it, the adapter's own classOf and itemOf use
 * the runtime class and the item itself.
 */
package com.eltevio.dgc.main.channel.multitype;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ClassResolver, TypePool {

    @NonNull
    protected final List<?> items;
    @Nullable
    protected LayoutInflater inflater;
    @NonNull
    protected TypePool typePool;
    @Nullable
    private ClassResolver classResolver;

    /**
     * @param items 数据源列表.
     */
    public MultiTypeAdapter(@NonNull List<?> items) {
        this(items, new DefaultTypePool(), null);
    }

    /**
     * @param items            数据源列表.
     * @param initialCapacity  预期的容量.
     */
    public MultiTypeAdapter(@NonNull List<?> items, int initialCapacity) {
        this(items, new DefaultTypePool(initialCapacity), null);
    }

    /**
     * @param items         数据源列表.
     * @param typePool      定制化的TypePool.
     * @param classResolver 定制化的类和Binder的查找策略.
     */
    public MultiTypeAdapter(@NonNull List<?> items, @NonNull TypePool typePool, @Nullable ClassResolver classResolver) {
        this.items = items;
        this.typePool = typePool;
        this.classResolver = classResolver;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the pool index of the class, so binderAt can turn it back into a binder
        // in onCreateViewHolder.
        final Class<?> claxx = resolveClass(items.get(position));

        return indexOf(claxx);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created once from the first parent's context and reused for every later
        // holder.
        if (inflater == null){
            inflater = LayoutInflater.from(parent.getContext());
        }
        assert inflater != null;
        return binderAt(viewType).createViewHolder(inflater, parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Object item = items.get(position);

        @SuppressWarnings("rawtypes")
        final ItemBinder binder = binderFor(resolveClass(item));
        // One binder instance serves all items of its class, so position is overwritten just
        // before each bind and is only meaningful during that call.
        binder.position = holder.getAdapterPosition();
        binder.bind(holder, resolveItem(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * @param claxx  必须的的class.
     * @param binder 和claxx对应的binder.
     */
    @Override
    public void registerBinder(@NonNull Class<?> claxx, @NonNull ItemBinder binder) {
        typePool.registerBinder(claxx, binder);
    }

    /**
     * @param claxx 必须是已经注册过的class.
     * @return claxx对应的itemViewType.
     * @throws UnregisteredTypeException 如果claxx没有被注册过, 那么抛出
     */
    @Override
    public int indexOf(@NonNull Class<?> claxx) throws UnregisteredTypeException {
        int index = typePool.indexOf(claxx);
        // A negative index means the class was never registered; it is reported as
        // UnregisteredTypeException rather than being passed on as a view type.
        if (index < 0) {
            throw new UnregisteredTypeException(claxx);
        }
        return index;
    }

    private Class resolveClass(@NonNull Object item) {
        return classResolver != null ? classResolver.classOf(item) : classOf(item);
    }

    @NonNull
    private Object resolveItem(@NonNull Object item) {
        return classResolver != null ? classResolver.itemOf(item) : itemOf(item);
    }

    @NonNull
    @Override
    public Class classOf(@NonNull Object o) {
        return o.getClass();
    }

    @NonNull
    @Override
    public Object itemOf(@NonNull Object o) {
        return o;
    }

    @NonNull
    @Override
    public ItemBinder binderAt(int index) {
        return typePool.binderAt(index);
    }

    @NonNull
    @Override
    public <T extends ItemBinder> T binderFor(@NonNull Class<?> claxx) {
        return typePool.binderFor(claxx);
    }
}
