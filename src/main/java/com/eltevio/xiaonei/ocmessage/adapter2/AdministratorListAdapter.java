/*
 * Binds an AdministratorList row by inflating a layout that holds a horizontal nested
 * RecyclerView, a count label and a clickable container. createViewHolder stores the parent's
 * Context in a field, and bind later reads it for the layout manager and the pixel conversion, so
 * a holder must be created before any bind. Each bind builds a fresh data source and
 * MultiTypeAdapter from the list's administrators.
 */
package com.eltevio.xiaonei.ocmessage.adapter2;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltevio.dgc.main.channel.multitype.ChannelDataSource;
import com.eltevio.dgc.main.channel.multitype.ItemBinder;
import com.eltevio.dgc.main.channel.multitype.MultiTypeAdapter;
import com.eltevio.dgc.util.SpaceItemDecoration;
import com.eltevio.xiaonei.ocmessage.entity.AssociationApi;
import selnotia.fileio.DensityUtil;

import selnotia.gamecommunity.R;

public class AdministratorListAdapter extends ItemBinder<AdministratorList, AdministratorListAdapter.AdministratorListViewHolder> {
    Context context;
    private ChannelDataSource items;
    private MultiTypeAdapter adapter;

    @NonNull
    @Override
    protected AdministratorListViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        context = parent.getContext();
        return new AdministratorListViewHolder(inflater.inflate(R.layout.association_administrator_list, parent, false));
    }

    @Override
    protected void bind(@NonNull AdministratorListViewHolder holder, @NonNull AdministratorList administratorList) {
        // A new source and adapter on every bind keep the nested list showing only this row's
        // administrators; the fields hold whichever row was bound last.
        items = new ChannelDataSource();
        adapter = new MultiTypeAdapter(items);

                items.addAll(administratorList.getAdministrators());
                adapter.registerBinder(AssociationApi.AdministratorItem.class, new AdministratorItemAdapter());

        // Holders are recycled, so the 15dp spacing is added only on the first bind; without this
        // check each rebind would stack another decoration and widen the gaps.
        if (holder.listView.getItemDecorationCount() == 0) {
            holder.listView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(context, 15.0f), 1));
        }
        holder.listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        holder.listView.setAdapter(adapter);

        // The label is the administrator count followed by 人, so three administrators show "3人".
        holder.countText.setText(administratorList.getAdministrators().size() + "人");

        // The listener receives this binder together with the row's list.
        holder.container.setOnClickListener(new AdministratorListClickListener(this, administratorList));
    }

    public class AdministratorListViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        RecyclerView listView;
        TextView countText;

        View itemView;

        public AdministratorListViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            container = (RelativeLayout) itemView.findViewById(R.id.rl_association_administrator_list);
            countText = (TextView) itemView.findViewById(R.id.tv_association_administrator_count);
            listView = (RecyclerView) itemView.findViewById(R.id.rv_association_administrator_list);
        }
    }
}
