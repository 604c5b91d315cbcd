/*
 * Binds second-type rows of the community manage list by inflating a fixed layout. Binding sets
 * nothing, so the row shows only what the layout itself defines.
 */
package com.eltevio.communitymanage;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltevio.dgc.main.channel.multitype.ItemBinder;

import selnotia.gamecommunity.R;

public class ManageTypeTwoAdapter extends ItemBinder {


    @Override
    protected void bind(RecyclerView.ViewHolder holder, Object item) {
        // The data must be a CommunityManageItem. Any other object fails this cast with a
        // ClassCastException.
        bindTypeTwoHolder((TypeTwoViewHolder) holder, (CommunityManageItem) item);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createTypeTwoHolder(inflater, parent);
    }


    @NonNull
    protected TypeTwoViewHolder createTypeTwoHolder(@NonNull LayoutInflater inflater,
                                                    @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.adapter_community_manage_type_two, parent, false);
        return new TypeTwoViewHolder(view);
    }

    /**
     * The row takes its content entirely from the inflated layout.
     */
    protected void bindTypeTwoHolder(@NonNull TypeTwoViewHolder holder, @NonNull CommunityManageItem item) {
    }

    /**
     * Holds no references to child views, because binding never reads any.
     */
    public static class TypeTwoViewHolder extends RecyclerView.ViewHolder {

        public TypeTwoViewHolder(View itemView) {
            super(itemView);
        }
    }
}
