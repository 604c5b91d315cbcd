/*
 * Backs a ListView of followed users with PersonalInfo rows in personList; setPersons replaces the
 * list, addPersons appends to it, and each then calls notifyDataSetChanged. getView reuses rows
 * through a FollowViewHolder kept in the view tag. It loads the avatar from a URL that
 * ImageUrlBuilder builds from the user's tx_id and many PrefsHelper values, then sets the
 * verification label, the V logo and the status flags.
 */
package com.eltevio.dgc.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.api.FollowPersonalApi;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.FlagLinearLayout;
import com.eltevio.dgc.widget.ShapeImageView;

import selnotia.gamecommunity.R;

import java.util.List;

/**
 * 类描述：关注列表adapter
 */
public class FollowListAdapter extends BaseAdapter {

    /**
     * May be null, in which case getCount reports zero rows.
     */
    private List<FollowPersonalApi.PersonalInfo> personList;

    public FollowListAdapter(List<FollowPersonalApi.PersonalInfo> list) {
        this.personList = list;
    }

    @Override
    public int getCount() {
        return this.personList == null ? 0 : personList.size();
    }

    public void setPersons(List<FollowPersonalApi.PersonalInfo> data) {
        this.personList = data;
        notifyDataSetChanged();
    }

    public void addPersons(List<FollowPersonalApi.PersonalInfo> data) {
        // Appends to the current list object, so that list must be non-null and modifiable.
        this.personList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int i) {
        return personList.get(i - 1);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        FollowViewHolder holder;
        // Child views are looked up only when a row is first inflated; recycled rows get their
        // holder back from the tag.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listview_follow_list, viewGroup, false);
            holder = new FollowViewHolder();
            holder.authView = (TextView) view.findViewById(R.id.tv_auth_name);
            holder.nameView = (TextView) view.findViewById(R.id.tv_user_name);
            holder.iconView = (ShapeImageView) view.findViewById(R.id.siv_user_icon);
            holder.flagLayout = (FlagLinearLayout) view.findViewById(R.id.fl_flag);
            holder.vLogoView = (ImageView) view.findViewById(R.id.iv_v_logo);
            view.setTag(holder);
        } else holder = (FollowViewHolder) view.getTag();
        FollowPersonalApi.PersonalInfo entity = personList.get(i);
        holder.nameView.setText(entity.user_name);
        String img_url = ImageUrlBuilder.build(viewGroup.getContext(), R.string.comm_cut_img_url, entity.tx_id, PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(),
                PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance()
                .getSIbgVer(), PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(),
                Constants.XQ_INNER_VER, "selnotia_gamecommunity");
        ImageLoader.load(viewGroup.getContext(), img_url, holder.iconView);

        // A missing or empty auth_status hides both the label and the logo. Otherwise the label is
        // shown: a status that parses to 1 shows auth_name and the logo, and any other number
        // shows a fixed unverified text. A non-numeric value makes parseInt throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(entity.auth_status)) {
            holder.authView.setVisibility(View.VISIBLE);
            if (Integer.parseInt(entity.auth_status) == 1) {
                holder.vLogoView.setVisibility(View.VISIBLE);
                holder.authView.setText(entity.auth_name);
            } else {
                holder.vLogoView.setVisibility(View.GONE);
                holder.authView.setText("未认证");
            }
        } else {
            holder.vLogoView.setVisibility(View.GONE);
            holder.authView.setVisibility(View.GONE);
        }

        // Drawing the flags is left to FlagLinearLayout, using the boss, pm, level and vip fields.
        holder.flagLayout.showStatusFlags(entity.is_boss, entity.pm, entity.level, entity.vip);
        return view;
    }

    /**
     * Holds the row's child views so that findViewById runs only once per inflated row.
     */
    static class FollowViewHolder {
        TextView nameView, authView;
        ShapeImageView iconView;
        FlagLinearLayout flagLayout;
        ImageView vLogoView;
    }
}
