/*
 * An ItemBinder that inflates occoin_normal_item rows for NormalItem entries. createViewHolder
 * delegates to createNormalHolder, which also records the parent's context, and bind casts its
 * arguments and hands them to bindNormal, which leaves the inflated view as it is.
 */
package com.eltevio.xiaonei.occoin.task;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltevio.dgc.main.channel.multitype.ItemBinder;

import selnotia.gamecommunity.R;

public class NormalAdapter extends ItemBinder{

    @Override
    protected void bind(RecyclerView.ViewHolder holder, Object item) {
        // The casts throw ClassCastException unless the holder came from createViewHolder and the
        // item is a NormalItem.
        bindNormal((NormalHolder) holder, (NormalItem) item);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createNormalHolder(inflater, parent);
    }

    private Context context;
    private Fragment fragment;

    public NormalAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    @NonNull
    protected NormalHolder createNormalHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Overwritten on every holder creation with the RecyclerView's context.
        context = parent.getContext();
        NormalHolder holder = new NormalHolder(inflater.inflate(R.layout.occoin_normal_item, parent, false));

        return holder;
    }

    protected void bindNormal(@NonNull NormalHolder holder, @NonNull NormalItem item) {

    }

    /**
     * Wraps the inflated view without caching any child views.
     */
    public class NormalHolder extends RecyclerView.ViewHolder {
        public NormalHolder(View itemView) {
            super(itemView);
        }
    }
}
