package com.eltevio.dgc.activity.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.activity.message.swipe.SwipeAdapter;
import com.eltevio.dgc.activity.message.swipe.SwipeLayout;
import com.eltevio.dgc.entity.ChatMsgEntity;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import selnotia.fileio.DateFormatter;
import selnotia.gamecommunity.R;

import java.util.ArrayList;
import java.util.List;

public class FriendAdapter extends SwipeAdapter  {
	Context context;
	private List<ChatMsgEntity> messages;

	
	public FriendAdapter(Context context) {
		this.context = context;
		this.messages = new ArrayList<ChatMsgEntity>();
	}

	public void appendMessages(List<ChatMsgEntity> messages) {
		if (messages != null && messages.size() > 0) {
			this.messages.addAll(messages);
		}

		notifyDataSetChanged();
	}

	public void setMessages(List<ChatMsgEntity> messages) {
		this.messages.clear();
		if (messages != null && messages.size() > 0) {
			this.messages.addAll(messages);
		}

		notifyDataSetChanged();
	}

	@Override
	public int getSwipeLayoutId(int position) {
		return R.id.swipe;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.friend_item_swipe, parent, false);
			holder = new ViewHolder();
			holder.avatarView = (ImageView) convertView.findViewById(R.id.imageView_item);
			holder.nameView = (TextView) convertView.findViewById(R.id.name_item);
			holder.idView = (TextView) convertView.findViewById(R.id.id_item);
			holder.newMsgView = (TextView) convertView.findViewById(R.id.msg_new);
			holder.timeView = (TextView) convertView.findViewById(R.id.time_tv);
			holder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.delete_ll);
			holder.swipeLayout = (SwipeLayout) convertView.findViewById(getSwipeLayoutId(position));
			swipeManager.bindView(convertView,position);
			convertView.setTag(holder);
		} else {
			swipeManager.updateView(convertView,position);
			holder = (ViewHolder) convertView.getTag();
		}
		ChatMsgEntity entity = messages.get(position);
		if (entity.getTx_id() != null && !entity.getTx_id().equals("0")) {
			String imageUrl = ImageUrlBuilder.build(context, R.string.comm_cut_img_url, entity.getTx_id(), PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(),
					PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(),
					PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER,
					"selnotia_gamecommunity");
			Glide.with(context).load(imageUrl).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(holder.avatarView);
		} else {
			Glide.clear(holder.avatarView);
			holder.avatarView.setImageDrawable(null);
			holder.avatarView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.default_head));
		}

        holder.avatarView.setOnClickListener(new AvatarClickListener(this, entity));
		holder.nameView.setText(entity.getName());
		if (entity.getXid() != 0 && entity.getXlen() != 0L) {
			holder.idView.setText("[语音]");
		} else {
			holder.idView.setText(entity.getMsg().replaceAll("\\[(img:)([^\\[\\]]*)\\]", "[图片]"));
		}
		if (entity.getMsg_new() > 0) {
			holder.newMsgView.setVisibility(View.VISIBLE);
			holder.newMsgView.setText(entity.getMsg_new() + "");
		} else {
			holder.newMsgView.setVisibility(View.GONE);
			holder.newMsgView.setText("0");
		}
		holder.timeView.setText(DateFormatter.formatRelativeTime(entity.getTime() * 1000L));
		holder.deleteLayout.setOnClickListener(new DeleteClickListener(position));
		convertView.setOnClickListener(new ItemClickListener(this, entity, holder));
		return convertView;
	}

	public void deleteSelected() {
		// -1 marks "no position"
		for (Integer i : getOpenPositions()) {
			if (i!=-1) {
				swipeManager.closeItem(i);
			}
		}
	}

	public boolean allSelected() {
		return !getOpenPositions().contains(-1);
	}

	public class ViewHolder {
		ImageView avatarView;

		TextView nameView;

		TextView idView;

		TextView newMsgView;

		TextView timeView;

		SwipeLayout swipeLayout;

		LinearLayout deleteLayout;
	}

	public class DeleteClickListener implements View.OnClickListener{

		int position;

		public DeleteClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			swipeManager.closeItem(position);
			Toast.makeText(v.getContext(),  position + ":删除的接口，leo还没做呢！快叫他招点后台吧！", Toast.LENGTH_SHORT).show();
		}
	}
}
