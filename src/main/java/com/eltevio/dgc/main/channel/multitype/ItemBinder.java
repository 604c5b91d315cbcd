/*
 * Base for the per-type binders used by MultiTypeAdapter. A subclass creates its view holder and
 * fills it for one item, and the adapter sets position just before each bind.
 */
package com.eltevio.dgc.main.channel.multitype;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class ItemBinder<T, V extends RecyclerView.ViewHolder> {
    /** 当前绑定项在adapter中的位置. */
    int position;

    protected final int getPosition() {
        return position;
    }

    @NonNull
    protected abstract V createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent);

    protected abstract void bind(@NonNull V viewHolder, @NonNull T item);

}
