/*
 * Binds rows of invite-reward details: the invited user's avatar, name, date and money gained,
 * plus points when type is 0. type is fixed at construction and picks which label and columns
 * appear. The list is set or extended from outside, and each change redraws the view.
 */
package com.eltevio.dgc.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.api.InviteRegisterRewardApi.RegisterRewardDetail;
import com.eltevio.dgc.util.ImageLoader;
import selnotia.fileio.DateFormatter;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.waychel.tools.widget.CircleImageView;

import selnotia.gamecommunity.R;

import java.util.List;

public class RegisterRewardAdapter extends BaseAdapter {
    private int type;
    /**
     * Held by reference, so appendRewardDetails adds into the list that was passed to
     * setRewardDetails.
     */
    private List<RegisterRewardDetail> details;

    static class ViewHolder {
        CircleImageView userIcon;
        TextView userName;
        TextView integralText;
        TextView moneyText;
        TextView registerInfo;

        ViewHolder() {
        }
    }

    /**
     * Replaces the list reference and redraws; null is accepted here and shows no rows.
     */
    public void setRewardDetails(List<RegisterRewardDetail> details) {
        this.details = details;
        notifyDataSetChanged();
    }

    public void appendRewardDetails(List<RegisterRewardDetail> details) {
        this.details.addAll(details);
        notifyDataSetChanged();
    }

    public RegisterRewardAdapter(int type) {
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data arrives.
        return this.details == null ? 0 : this.details.size();
    }

    @Override
    public Object getItem(int position) {
        return this.details.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_red_invite_detail_item, parent, false);
            holder = new ViewHolder();
            holder.userName = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.moneyText = (TextView) convertView.findViewById(R.id.tv_gain_money);
            holder.registerInfo = (TextView) convertView.findViewById(R.id.tv_register_info);
            holder.userIcon = (CircleImageView) convertView.findViewById(R.id.iv_user_icon);
            holder.integralText = (TextView) convertView.findViewById(R.id.tv_gain_integral);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RegisterRewardDetail detail = this.details.get(position);
        // Type 0 shows the points column and the registration-success suffix, and any other type
        // hides points and uses the activation-success suffix. Visibility is restored in both
        // branches because rows are recycled between bindings.
        if (this.type == 0) {
            if (holder.integralText.getVisibility() == View.GONE) {
                holder.integralText.setVisibility(View.VISIBLE);
            }
            holder.integralText.setText("+" + detail.integral + "积分");
            // The field is multiplied by 1000 to give milliseconds. The cast to long comes first
            // to avoid int overflow: 1,600,000,000 × 1000 is above the int maximum of
            // 2,147,483,647 but fits in a long.
            holder.registerInfo.setText(DateFormatter.formatTimestampDate(((long) detail.create_time_i) * 1000) + "注册成功");
        } else {
            if (holder.integralText.getVisibility() == View.VISIBLE) {
                holder.integralText.setVisibility(View.GONE);
            }
            holder.registerInfo.setText(DateFormatter.formatTimestampDate(((long) detail.create_time_i) * 1000) + "开通成功");
        }
        holder.userName.setText(detail.user_name);
        // Requests a 200 by 200 crop of the avatar image id, with session and location values from
        // PrefsHelper in the URL.
        String url = ImageUrlBuilder.build(parent.getContext(), R.string.comm_cut_img_url, detail.tx_id, 200, 200, false, PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "your_app_id");
        ImageLoader.load(parent.getContext(), url, holder.userIcon);
        // Money always shows with a plus sign and a yuan suffix, so 5 becomes "+5元".
        holder.moneyText.setText("+" + detail.money + "元");
        return convertView;
    }
}
