/*
 * Binds the applicant summary row: a horizontal nested RecyclerView of applicants, a count label,
 * and a tap target that opens the full list. bind builds a fresh ChannelDataSource and
 * MultiTypeAdapter for each bound row. It optionally puts the shared default entry first, then
 * appends every applicant and registers the matching binders.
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
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.xiaonei.ocmessage.entity.AssociationApi;

import selnotia.gamecommunity.R;

/**
 * 申请人列表总布局的适配器
 */

public class ApproverListAdapter extends ItemBinder<ApproverList, ApproverListAdapter.ApproverListViewHolder> {
    Context context;
    private ChannelDataSource items;
    private MultiTypeAdapter adapter;
    /**
     * One instance is reused across binds, so the default entry is the same object in every nested
     * list this adapter builds.
     */
    private ApproverNormal normalItem = new ApproverNormal();

    @NonNull
    @Override
    protected ApproverListViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        context = parent.getContext();
        return new ApproverListViewHolder(inflater.inflate(R.layout.association_approver_list, parent, false));

    }

    @Override
    protected void bind(@NonNull ApproverListViewHolder holder, @NonNull ApproverList approverList) {

        // Rebuilt on every bind so that a recycled row never keeps the previous list's entries or
        // binders.
        items = new ChannelDataSource();
        adapter = new MultiTypeAdapter(items);
        //apply_v_status 不为 "1" 时在列表开头加入默认项
        if (!"1".equals(PrefsHelper.getInstance().getStringOrEmpty("apply_v_status"))) {
            items.add(normalItem);
            adapter.registerBinder(ApproverNormal.class, new ApproverNormalAdapter());
        }
        items.addAll(approverList.getApprovers());
        adapter.registerBinder(AssociationApi.ApproverItem.class, new ApproverItemAdapter());

        holder.listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        holder.listView.setAdapter(adapter);

        // Counts applicants only and leaves out the default entry. With three applicants and the
        // default shown, the nested list has four entries but the label reads "3人".
        holder.countText.setText(approverList.getApprovers().size() + "人");

        holder.container.setOnClickListener(new ApproverListClickListener(this, approverList));

    }



    public class ApproverListViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        RecyclerView listView;
        TextView countText;

        View itemView;

        public ApproverListViewHolder(View itemView) {
           super(itemView);
            this.itemView = itemView;
            container = (RelativeLayout) itemView.findViewById(R.id.rl_association_approver_list);
            countText = (TextView) itemView.findViewById(R.id.tv_association_approver_count);
            listView = (RecyclerView) itemView.findViewById(R.id.rv_association_approver_list);
        }
    }
}
