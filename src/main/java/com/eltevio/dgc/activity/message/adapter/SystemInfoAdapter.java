/*
 * Feeds a list view with system messages. Each row shows a relative time and the message text:
 * type 0 text has bracketed tokens of five kinds swapped for their titles and linked, and type 6
 * text is linked as a whole. Callers fill the adapter through setItems or appendItems, which copy
 * the given elements into the adapter's own list and refresh the view. getView reads that list by
 * position. For type 0 it calls replaceTokens once per kind in a fixed order, passing the start
 * offsets found so far so they stay valid after each rewrite.
 */
package com.eltevio.dgc.activity.message.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltevio.dgc.activity.message.custom.LinkSpan;
import com.eltevio.dgc.entity.SystemInfo;

import selnotia.fileio.DateFormatter;
import selnotia.gamecommunity.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SystemInfoAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Created in the constructor and never replaced, so callers' lists are only copied from, never
	 * held.
	 */
	private List<SystemInfo> items;
	public SystemInfoAdapter(Context context) {
		this.context = context;
		this.items = new ArrayList<>();
	}
	
	/**
	 * A null or empty list adds nothing, but the view is still told to refresh.
	 */
	public void appendItems(List<SystemInfo> items) {
		if (items != null && items.size() > 0) {
			this.items.addAll(items);
		}
		
		notifyDataSetChanged();
	}
	
	/**
	 * Clearing first means a null or empty argument leaves the adapter empty.
	 */
	public void setItems(List<SystemInfo> items) {
		this.items.clear();
		if (items != null && items.size() > 0) {
			this.items.addAll(items);
		}
		
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		// The position doubles as the id, so an id is not tied to a message and changes when the
		// list is reset.
		return position;
	}

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		SystemInfo info = items.get(position);
		// Recycled rows reuse the holder stored as the view's tag, which skips the inflate and the
		// view lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.message_dynamic_item, parent,false);
			holder = new ViewHolder();
			holder.timeView = (TextView) convertView.findViewById(R.id.message_time_tv);
			holder.contentView = (TextView) convertView.findViewById(R.id.message_content_tv);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// create_time_i is multiplied by 1000, so it is treated as seconds and passed on as
		// milliseconds; the long literal keeps the product from overflowing int.
		holder.timeView.setText(DateFormatter.formatRelativeTime(info.getCreate_time_i()*1000L));
		String content = info.getContent();
		SpannableString spannableString=null;

		if (info.type == 0) {
			// Tokens look like [kind:id:title]; each is replaced by its title and linked
			Pattern postId = Pattern.compile("\\[(post:)([0-9]{1,16}:.*?)\\]");
			Pattern channelId = Pattern.compile("\\[(channel:)([0-9]{1,16}:.*?)\\]");
			Pattern userId = Pattern.compile("\\[(user:)([0-9]{1,16}:.*?)\\]");
            Pattern currencyID = Pattern.compile("\\[(currency:)([0-9]{1,16}:.*?)\\]");
            Pattern orderID = Pattern.compile("\\[(bbs_order:)([0-9]{1,16}:.*?)\\]");
			String tempId = null;
			String tempTitle = null;
			int postIndex = 0;
			String channelID = null;
			String channelTitle = null;
			int channelIndex = 0;
			String userID = null;
			String userTitle = null;
			int userIndex = 0;
            String currencyIDTemp = null;
            String currencyTitle = null;
            int currencyIndex = 0;
            String orderIDTemp = null;
            String orderTitle = null;
            int orderIndex = 0;

			// Only the first token of each kind gets a link. Its id is the text between the first
			// and last colon, and its title is the text after the last colon up to the closing
			// bracket. Its start is taken in the current content before every token of that kind
			// is replaced by its title.
			Matcher posnumMatcher = postId.matcher(content);
			if (posnumMatcher != null) {
				if (posnumMatcher.find()) {
					String temp = posnumMatcher.group();
					String id = temp.substring(temp.indexOf(":")+1, temp.lastIndexOf(":"));
					tempId = id;
					String title = temp.substring(temp.lastIndexOf(":")+1, temp.length()-1);
					tempTitle = title;
					postIndex = content.indexOf(temp);
					// Post is handled first, so there are no earlier offsets to shift and an empty
					// array is passed.
					content = replaceTokens(content, postId, new int[0]);
				}
			}
			Matcher userMatcher = userId.matcher(content);
			if (userMatcher != null) {
				if (userMatcher.find()) {
					String temp = userMatcher.group();
					String id = temp.substring(temp.indexOf(":")+1, temp.lastIndexOf(":"));
					userID = id;
					String title = temp.substring(temp.lastIndexOf(":")+1, temp.length()-1);
					userTitle = title;
					userIndex = content.indexOf(temp);
					// Example: in "Hi [user:12:Ann] liked [post:5:Tip]", the post offset is 23.
					// The user token starts at 3, before it, and loses 10 characters, so the
					// offset becomes 13, where "Tip" sits in "Hi Ann liked Tip".
					int[] shifted = {postIndex};
					content = replaceTokens(content, userId, shifted);
					postIndex = shifted[0];
				}
			}
			Matcher channelMatcher = channelId.matcher(content);
			if (channelMatcher != null) {
				if (channelMatcher.find()) {
					String temp = channelMatcher.group();
					String id = temp.substring(temp.indexOf(":")+1,temp.lastIndexOf(":"));
					channelID = id;
					String title = temp.substring(temp.lastIndexOf(":")+1,temp.length()-1);
					channelTitle = title;
					channelIndex = content.indexOf(temp);
					int[] shifted = {postIndex, userIndex};
					content = replaceTokens(content, channelId, shifted);
					postIndex = shifted[0];
					userIndex = shifted[1];
				}
			}

            Matcher currencyMatcher = currencyID.matcher(content);
            if (currencyMatcher != null) {
                if (currencyMatcher.find()) {
                    String temp = currencyMatcher.group();
                    String id = temp.substring(temp.indexOf(":")+1, temp.lastIndexOf(":"));
                    currencyIDTemp = id;
                    String title = temp.substring(temp.lastIndexOf(":")+1, temp.length()-1);
                    currencyTitle = title;
                    currencyIndex = content.indexOf(temp);
                    int[] shifted = {postIndex, userIndex, channelIndex};
                    content = replaceTokens(content, currencyID, shifted);
                    postIndex = shifted[0];
                    userIndex = shifted[1];
                    channelIndex = shifted[2];
                }
            }

            Matcher orderMatcher = orderID.matcher(content);
            if (orderMatcher != null) {
                if (orderMatcher.find()) {
                    String temp = orderMatcher.group();
                    String id = temp.substring(temp.indexOf(":")+1, temp.lastIndexOf(":"));
                    orderIDTemp = id;
                    String title = temp.substring(temp.lastIndexOf(":")+1, temp.length()-1);
                    orderTitle = title;
                    orderIndex = content.indexOf(temp);
                    int[] shifted = {postIndex, userIndex, channelIndex, currencyIndex};
                    content = replaceTokens(content, orderID, shifted);
                    postIndex = shifted[0];
                    userIndex = shifted[1];
                    channelIndex = shifted[2];
                    currencyIndex = shifted[3];
                }
            }

			// Each span covers exactly the title at its recorded offset; a kind that was not found
			// keeps a null id and gets no span.
			spannableString = new SpannableString(content);
			if (tempId != null) {
				spannableString.setSpan(new LinkSpan(tempId, "post"), postIndex, postIndex+tempTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			if (userID != null) {
				spannableString.setSpan(new LinkSpan(userID,"user"),userIndex,userIndex+userTitle.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
            if (currencyIDTemp != null) {
                spannableString.setSpan(new LinkSpan(currencyIDTemp,"currency"),currencyIndex,currencyIndex+currencyTitle.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
			if (channelID != null) {
				spannableString.setSpan(new LinkSpan(channelID,"channel"),channelIndex,channelIndex+channelTitle.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
            if (orderIDTemp != null) {
                spannableString.setSpan(new LinkSpan(orderIDTemp,"order"),orderIndex,orderIndex+orderTitle.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
		}else if (info.type == 6) {
			spannableString = new SpannableString(content);
			// The FAQ id is sys_info with every non-digit removed, and the link spans the whole
			// content.
			Pattern pattern = Pattern.compile("[^0-9]");
			Matcher matcher = pattern.matcher(info.sys_info);
			spannableString.setSpan(new LinkSpan(matcher.replaceAll("").trim(),"FAQs"),0,content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		// Types other than 0 and 6 leave spannableString null, so the content view gets no text.
		holder.contentView.setText(spannableString);
		// LinkMovementMethod passes taps on clickable spans to those spans; a highlight colour of
		// 0 keeps the tapped link from being tinted.
		holder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
		holder.contentView.setHighlightColor(0);
		
		
		return convertView;
	}
	
	/**
	 * Rebuilds content with every match of pattern replaced by its title. It shifts each entry of
	 * indices in place by the length lost for every match that starts before it. Comparisons use
	 * the clone, so they stay in the coordinates of the input text while the shifts add up. For
	 * example, an offset of 40 that follows two 12-character tokens with 3-character titles ends
	 * at 22.
	 */
	private static String replaceTokens(String content, Pattern pattern, int[] indices) {
		int[] original = indices.clone();
		Matcher matcher = pattern.matcher(content);
		StringBuilder sb = new StringBuilder();
		int last = 0;
		while (matcher.find()) {
			String temp = matcher.group();
			String title = temp.substring(temp.lastIndexOf(":")+1, temp.length()-1);
			sb.append(content, last, matcher.start()).append(title);
			last = matcher.end();
			for (int i = 0; i < indices.length; i++) {
				if (original[i] > matcher.start()) {
					indices[i] += title.length() - temp.length();
				}
			}
		}
		// Copies the text after the last match, or the whole input if nothing matched.
		sb.append(content, last, content.length());
		return sb.toString();
	}
	
	/**
	 * Holds the row's two text views, so getView can find them again from the tag.
	 */
	public class ViewHolder{
		TextView timeView;
		TextView contentView;
		
	}

}
