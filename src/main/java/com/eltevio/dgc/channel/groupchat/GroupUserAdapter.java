/*
 * Backs a list of group-chat members: setUsers replaces and addUsers appends GroupUsersInfo
 * records, and getView binds each row's nickname, avatar, relative join time and tag layout. A
 * section header is shown on the first row and wherever the pm value leaves the 0/-2 group. The
 * header text is built from a localized format with ordinaryCount or managerCount. Those counts
 * are read only at bind time, so the setters should run before the change that redraws the list.
 * Each row gets a GroupUserClickListener holding this adapter and that row's user.
 */
package com.eltevio.dgc.channel.groupchat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.api.GroupUsersInfo;
import com.eltevio.dgc.util.language.AppLanguage;
import selnotia.fileio.DateFormatter;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.FlagLinearLayout;
import com.eltevio.dgc.widget.ShapeImageView;

import selnotia.gamecommunity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊成员列表adapter
 */
public class GroupUserAdapter extends BaseAdapter {

	final Context context;

	/**
	 * Owned by the adapter; incoming lists are copied in with addAll, so later changes to the
	 * caller's list don't show here.
	 */
	private List<GroupUsersInfo> users;
	/**
	 * Counts shown in the section headers; setting them does not call notifyDataSetChanged.
	 */
	private int ordinaryCount;
	private int managerCount;

	public void setManagerCount(int managerCount) {
		this.managerCount = managerCount;
	}

	public void setOrdinaryCount(int ordinaryCount) {
		this.ordinaryCount = ordinaryCount;
	}

	@Override
	public Object getItem(int i) {
		return getUser(i);
	}

	public GroupUserAdapter(Context context) {
		this.context = context;
		users = new ArrayList<>();
	}

	/**
	 * A null or empty list adds nothing but still tells the list to redraw.
	 */
	public void addUsers(List<GroupUsersInfo> list) {
		if (list != null && list.size() > 0) {
			users.addAll(list);
		}

		notifyDataSetChanged();
	}

	/**
	 * Clears first, so passing null or an empty list leaves the adapter empty.
	 */
	public void setUsers(List<GroupUsersInfo> list) {
		users.clear();
		if (list != null && list.size() > 0) {
			users.addAll(list);
		}

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return users.size();
	}

	public GroupUsersInfo getUser(int i) {
		return users.get(i);
	}

	/**
	 * The position doubles as the id, so ids shift when rows are inserted or the list is replaced.
	 */
	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {

		final ViewHolder viewHolder;

		// Inflation and view lookup happen only for a new row; recycled rows reuse the ViewHolder
		// stored in the view's tag.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.commom_group_chat_item, viewGroup, false);
			viewHolder.avatarView = (ShapeImageView) view.findViewById(R.id.iv_avatar);
			viewHolder.nickView = (TextView) view.findViewById(R.id.tv_nick);
			viewHolder.onlineView = (TextView) view.findViewById(R.id.tv_online);
			viewHolder.itemNameView = (TextView) view.findViewById(R.id.tv_item_name);
			viewHolder.tagLayout = (FlagLinearLayout) view.findViewById(R.id.fl_tag);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// 显示昵称，并在每个成员分组的第一项显示分组标题
		final GroupUsersInfo groupUsers = users.get(i);
		viewHolder.nickView.setText(groupUsers.getUser_name());

		// Row 0 always shows a header: the ordinary-member label with ordinaryCount when pm is -1,
		// otherwise the manager label with managerCount.
		if (i == 0) {
			viewHolder.itemNameView.setVisibility(View.VISIBLE);
			viewHolder.itemNameView.setText(
					(users.get(i).getPm() == -1) ? (String.format(
							AppLanguage.getFormat(PrefsHelper.getInstance().getAppLanguage()),
							context.getString(R.string.xn_ordinary_member).toString(), ordinaryCount)) : (String.format(
							AppLanguage.getFormat(PrefsHelper.getInstance().getAppLanguage()),
							context.getString(R.string.xn_manager).toString(), managerCount)));
		} else {
			// Later rows show the ordinary-member header only where the previous pm is 0 or -2 and
			// this one is neither. For example, pm values 0, 0, -1 put it on the third row. Every
			// other case sets GONE, so a recycled row loses any old header.
			int pm1 = users.get(i - 1).getPm();
			int pm2 = users.get(i).getPm();
			if (pm1 == 0 || pm1 == -2) {
				if (pm2 != 0 && pm2 != -2) {
					viewHolder.itemNameView.setVisibility(View.VISIBLE);
					viewHolder.itemNameView.setText(String.format(AppLanguage.getFormat(PrefsHelper.getInstance().getAppLanguage()),
							context.getString(R.string.xn_ordinary_member).toString(), ordinaryCount));
				} else {
					viewHolder.itemNameView.setVisibility(View.GONE);
				}

			} else {
				viewHolder.itemNameView.setVisibility(View.GONE);
			}
		}

		// The avatar URL combines the user's tx_id with values read from PrefsHelper and fixed
		// constants.
		String avatarUrl = ImageUrlBuilder.build(context, R.string.comm_cut_img_url, String.valueOf(groupUsers.getTx_id()),
				PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance()
						.getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(),
				PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper
						.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(), PrefsHelper
						.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER,
				"example_app");
		// dontAnimate skips Glide's transition, and DiskCacheStrategy.ALL keeps both the source
		// and the transformed image on disk.
		Glide.with(context).load(avatarUrl).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.avatarView);

		// 清除之前的标记，做为新的当前用户的标签
		if (users.get(i).getPm() == 0 || users.get(i).getPm() == -2) {
			viewHolder.tagLayout.resetFlags();
		} else {
			viewHolder.tagLayout.removeAllViews();
		}
		// Multiplying by 1000L keeps the millisecond value in long; 3,000,000 seconds times an int
		// 1000 would already pass the int maximum of 2,147,483,647.
		String onlineTime = DateFormatter.formatRelativeTime(groupUsers.getJia_time_i() * 1000L);
		// A relative time equal to the xn_just string is shown as the xn_online string instead.
		if (onlineTime.equals(context.getString(R.string.xn_just))) {
			onlineTime = context.getString(R.string.xn_online);
		}
		viewHolder.onlineView.setText(onlineTime);

		// A new listener is set on every bind, so a recycled row clicks through to its current
		// user and not the one it showed before.
		view.setOnClickListener(new GroupUserClickListener(this, groupUsers));

		return view;
	}

	/**
	 * Holds a row's child views so findViewById runs only once per inflated row.
	 */
	class ViewHolder {
		ShapeImageView avatarView;
		TextView nickView;
		TextView onlineView;
		FlagLinearLayout tagLayout;
		TextView itemNameView;
	}

}
