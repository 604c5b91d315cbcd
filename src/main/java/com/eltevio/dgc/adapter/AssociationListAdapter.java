/*
 * Lists the user's associations from an OCCAssociationsApi response, showing a logo, name and
 * description for each entry in create_list. getView reuses rows through a ViewHolder kept in the
 * row's tag. It builds the logo URL from the entry's logo and values from PrefsHelper. A tap opens
 * AssociationInfoActivity with an AppDetailInfo built from the tapped entry.
 */
package com.eltevio.dgc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.api.OCCAssociationsApi;
import com.eltevio.dgc.entity.api.SearchAppApi;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.ShapeImageView;
import com.eltevio.xiaonei.ocmain.AssociationInfoActivity;

import selnotia.gamecommunity.R;

/**
 * 我的社群列表（创建的和加入的，加入的已并入 create_list）；点一项打开社群资料页
 */
public class AssociationListAdapter extends BaseAdapter {

    private final OCCAssociationsApi associationsApi;
    private final Context context;

    public AssociationListAdapter(OCCAssociationsApi associationsApi, Context context) {
        this.associationsApi = associationsApi;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null response or a null create_list counts as zero rows, so the list view never calls
        // getItem or getView for it.
        return associationsApi == null || associationsApi.getCreate_list() == null ? 0 : associationsApi.getCreate_list().size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this has no null check; it is only reached for positions below a count
        // greater than zero.
        return associationsApi.getCreate_list().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is nothing to recycle; its views are looked up
        // once and stored in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_association_list, parent, false);
            holder = new ViewHolder();
            holder.logo = (ShapeImageView) convertView.findViewById(R.id.siv_association_item_logo);
            holder.name = (TextView) convertView.findViewById(R.id.tv_association_item_name);
            holder.desc = (TextView) convertView.findViewById(R.id.tv_association_item_desc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final OCCAssociationsApi.CreatedAssociation association = associationsApi.getCreate_list().get(position);
        // The logo URL is assembled by ImageUrlBuilder from the comm_cut_img_url template, the
        // entry's logo and the current user and device values held in PrefsHelper.
        String url = ImageUrlBuilder.build(context, R.string.comm_cut_img_url, association.getApp_logo(), PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "selnotia_gamecommunity");
        ImageLoader.load(context, url, holder.logo);
        holder.name.setText(association.getApp_name());
        holder.desc.setText(association.getDesc());
        // The listener is replaced on every bind so a recycled row opens the association it now
        // shows, not the one it showed before.
        convertView.setOnClickListener(new AssociationItemOpenListener(context, association));
        return convertView;
    }

    /**
     * Caches the three views of a row so recycling skips the findViewById lookups.
     */
    static class ViewHolder {
        ShapeImageView logo;
        TextView name;
        TextView desc;
    }

    /**
     * Keeps the context and the tapped association so the click can start the details screen
     * later.
     */
    static class AssociationItemOpenListener implements View.OnClickListener {
        final Context context;
        final OCCAssociationsApi.CreatedAssociation association;

        AssociationItemOpenListener(Context context, OCCAssociationsApi.CreatedAssociation association) {
            this.context = context;
            this.association = association;
        }

        @Override
        public void onClick(View v) {
            // Only kind, name, description and logo are filled in; the remaining text fields are
            // empty strings and the number is 0.
            SearchAppApi.AppDetailInfo info = new SearchAppApi.AppDetailInfo(association.getApp_kind(), association.getApp_name(),
                    association.getDesc(), association.getApp_logo(), "", "", 0, "", "");
            Intent intent = new Intent(context, AssociationInfoActivity.class);
            // The details screen receives the info under the "target_app" extra key.
            intent.putExtra("target_app", info);
            context.startActivity(intent);
        }
    }
}
