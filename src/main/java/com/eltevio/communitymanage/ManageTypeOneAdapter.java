/*
 * Binds first-type rows of the community manage list, each showing a title and a description.
 * Creating a holder inflates the row layout and remembers the parent's context. Binding fills the
 * two text views and attaches a fresh click listener. The listener calls back into openWebPage,
 * which depends on that remembered context, so a holder must have been created before any page can
 * be opened.
 */
package com.eltevio.communitymanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltevio.dgc.activity.MoreInfoWebViewActivity;
import com.eltevio.dgc.main.channel.multitype.ItemBinder;
import com.waychel.tools.log.Logger;

import selnotia.gamecommunity.R;

/**
 * 社群管理
 */
public class ManageTypeOneAdapter extends ItemBinder {
    /**
     * Set only in createTypeOneHolder. It stays null until the first holder is created.
     */
    private Context context;


    @Override
    protected void bind(RecyclerView.ViewHolder holder, Object data) {
        bindTypeOneHolder((TypeOneViewHolder) holder, (ManageTypeOneItem) data);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createTypeOneHolder(inflater, parent);
    }

    @NonNull
    protected TypeOneViewHolder createTypeOneHolder(@NonNull LayoutInflater inflater,
                                                    @NonNull ViewGroup parent) {
        // Captured here so that openWebPage, which is called from click listeners rather than
        // during binding, has a context for building and starting its intent.
        context = parent.getContext();
        View itemView = inflater.inflate(R.layout.adapter_community_manage_type_one, parent, false);
        return new TypeOneViewHolder(itemView);
    }

    protected void bindTypeOneHolder(@NonNull TypeOneViewHolder holder, @NonNull ManageTypeOneItem item) {
        holder.descView.setText(item.desc);
        holder.titleView.setText(item.title);
        // The listener is replaced on every bind, so a recycled view always acts on the item it
        // currently shows.
        holder.itemView.setOnClickListener(new ManageItemClickListener(this, item));
    }

    /**
     * The page activity receives a Bundle under the "data" extra, and the URL sits inside that
     * bundle under "load_url".
     */
    final void openWebPage(String url) {
        Intent intent = new Intent(context, MoreInfoWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("load_url", url);
        Logger.info("----------------------- current position :" + getPosition());
        intent.putExtra("data", bundle);
        context.startActivity(intent);
    }

    public static class TypeOneViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView titleView;
        TextView descView;

        public TypeOneViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.titleView = (TextView) itemView.findViewById(R.id.tv_title);
            this.descView = (TextView) itemView.findViewById(R.id.tv_desc);
        }
    }
}
