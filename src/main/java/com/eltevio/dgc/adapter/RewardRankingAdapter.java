/*
 * Binds a reward ranking list. Each row shows a user's avatar, reward count, a medal for the first
 * three positions and an icon for the reward type. Rank comes from list position alone, so the
 * list must already be in ranking order when it is passed to setRankingUsers. Clicking a row hands
 * that row's user to RewardUserClickListener.
 */
package com.eltevio.dgc.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.api.PostRewardRankingApi.RewardRankingUserInfo;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.ShapeImageView;

import selnotia.gamecommunity.R;

import java.util.List;

public class RewardRankingAdapter extends BaseAdapter {
    /**
     * Held by reference; null means no data yet and gives zero rows.
     */
    private List<RewardRankingUserInfo> rankingUsers;

    private static class ViewHolder {
        ShapeImageView userIcon;
        ImageView rankIcon;
        TextView rewardCount;
        ImageView rewardTypeIcon;

        private ViewHolder() {
        }
    }

    @Override
    public Object getItem(int position) {
        return getRankingUser(position);
    }

    @Override
    public int getCount() {
        return this.rankingUsers == null ? 0 : this.rankingUsers.size();
    }

    /**
     * Shared by getItem and getView; a position outside the list throws IndexOutOfBoundsException.
     */
    public RewardRankingUserInfo getRankingUser(int position) {
        return this.rankingUsers.get(position);
    }

    /**
     * Replaces the whole list and redraws; the adapter offers no way to append.
     */
    public void setRankingUsers(List<RewardRankingUserInfo> rankingUsers) {
        this.rankingUsers = rankingUsers;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflating against the parent with attachToRoot false keeps the layout's own size
        // parameters without adding the row to the list itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.reward_user_item, parent, false);
            holder = new ViewHolder();
            holder.userIcon = (ShapeImageView) convertView.findViewById(R.id.iv_user_icon);
            holder.rankIcon = (ImageView) convertView.findViewById(R.id.iv_rank);
            holder.rewardCount = (TextView) convertView.findViewById(R.id.tv_reward_count);
            holder.rewardTypeIcon = (ImageView) convertView.findViewById(R.id.iv_reward_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RewardRankingUserInfo rankingUser = getRankingUser(position);
        String iconUrl = ImageUrlBuilder.build(parent.getContext(), R.string.comm_cut_img_url, rankingUser.tx_id, PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "your_app_id");
        holder.rewardCount.setText(rankingUser.cnt);
        ImageLoader.load(parent.getContext(), iconUrl, holder.userIcon);
        // Positions 0, 1 and 2 get the first-, second- and third-place images and are made visible
        // again, because a recycled row may come from a lower rank where the icon was hidden. For
        // example, a view first bound at position 7 and then reused at position 1 shows the
        // second-place image.
        switch (position) {
            case 0:
                holder.rankIcon.setVisibility(View.VISIBLE);
                holder.rankIcon.setImageResource(R.drawable.top_one);
                break;
            case 1:
                holder.rankIcon.setVisibility(View.VISIBLE);
                holder.rankIcon.setImageResource(R.drawable.top_two);
                break;
            case 2:
                holder.rankIcon.setVisibility(View.VISIBLE);
                holder.rankIcon.setImageResource(R.drawable.top_three);
                break;
            default:
                // The check skips a redundant visibility change; both paths leave the icon hidden.
                if (holder.rankIcon.getVisibility() != View.GONE) {
                    holder.rankIcon.setVisibility(View.GONE);
                    break;
                }
                break;
        }
        // Values 1 to 5 each pick a reward-type icon. Any other value leaves the image from a
        // previous binding of a recycled row, or the layout's default on a new row.
        switch (rankingUser.cash_limit) {
            case 1:
                holder.rewardTypeIcon.setImageResource(R.drawable.candy_uncircle_s);
                break;
            case 2:
                holder.rewardTypeIcon.setImageResource(R.drawable.flower_uncircle_s);
                break;
            case 3:
                holder.rewardTypeIcon.setImageResource(R.drawable.diamond_uncircle_s);
                break;
            case 4:
                holder.rewardTypeIcon.setImageResource(R.drawable.car_uncircle_s);
                break;
            case 5:
                holder.rewardTypeIcon.setImageResource(R.drawable.airplane_uncircle_s);
                break;
        }
        // The listener is replaced on every bind so clicks on a recycled row refer to the user it
        // now shows.
        convertView.setOnClickListener(new RewardUserClickListener(this, rankingUser));
        return convertView;
    }
}
