/*
 * Backs a list of users who supported a post. Each row shows the user's avatar, loaded with Glide
 * from a URL built by ImageUrlBuilder, the user's name and a relative time of the support. Rows
 * are recycled through convertView, and a null item list shows as empty.
 */
package com.eltevio.dgc.adapter;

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
import com.eltevio.dgc.entity.SupportPosted;
import selnotia.fileio.DateFormatter;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.waychel.tools.widget.CircleImageView;

import selnotia.gamecommunity.R;

import java.util.List;

public class SupportPostedAdapter extends BaseAdapter {

	private List<SupportPosted> items;
	private LayoutInflater inflater;
	private Context context;

	public SupportPostedAdapter(Context context, List<SupportPosted> items) {
		super();
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter can be attached before data arrives.
		// getItem and getView are only reached when the count is positive.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Recycled rows skip inflation; every field is rebound below, so nothing from the
			// previous item stays visible.
			convertView = inflater.inflate(R.layout.support_posted_item, null);
		}
		SupportPosted i = items.get(position);
		CircleImageView imageView = (CircleImageView) convertView.findViewById(R.id.support_user_tx);
		String urlStr = ImageUrlBuilder.build(context, R.string.comm_cut_img_url, i.getImg_id(), PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "example_app");
		Glide.with(context).load(urlStr).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
		TextView textView = (TextView) convertView.findViewById(R.id.support_user_name);
		textView.setText(i.getName());
		textView = (TextView) convertView.findViewById(R.id.support_time);
		// praise_time is a numeric string treated as seconds; a null value becomes 0. It is
		// multiplied by 1000 to give milliseconds, so "120" becomes 120000. A non-numeric string
		// makes Long.parseLong throw NumberFormatException.
		long praiseTime = i.getPraise_time() != null ? Long.parseLong(i.getPraise_time()) : 0;
		textView.setText("" + DateFormatter.formatRelativeTime(praiseTime * 1000));
		// Stores the bound SupportPosted on the row view, where getTag can read it later.
		convertView.setTag(i);
		return convertView;
	}

}
