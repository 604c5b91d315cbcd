/*
 * Binds a list of post replies to list rows: avatar, name with VIP or owner flags, relative time,
 * floor number, like icon and count, rendered content with audio players, and a nested list of
 * sub-replies. getView reuses row views through a ViewHolder stored as the view tag. Each reply
 * object caches its own sub-reply adapter, which is attached to the inner list through short
 * handler posts. Like and delete actions call the forum API on the IO scheduler, and their results
 * go to subscriber classes that receive this adapter. audioPlayLayouts collects the audio players
 * of all bound rows so pauseAudio can stop them together.
 */
package selnotia.lbbs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.util.DrawableUtil2;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.FlagLinearLayout;
import com.eltevio.dgc.widget.custom.AudioPlayLayout;
import com.eltevio.xiaonei.common.PostContentRenderer;
import com.eltevio.xiaonei.widget.content.ContentMenuDialog;
import com.waychel.tools.log.Logger;
import com.waychel.tools.widget.InnerListView;

import selnotia.gamecommunity.R;
import selnotia.fileio.DateFormatter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PostReplyAdapter extends BaseAdapter
{

	public String logTag = "BbsKindAdapter-TAG";

	/**
	 * Supplied by the caller and used only to post the delayed sub-reply adapter binders, so it
	 * must be non-null whenever a reply has sub-replies.
	 */
	Handler handler = null;

	/**
	 * Must be an LbbsPostViewActivity that is also a FragmentActivity, because getView and the
	 * long-click handler cast it to both.
	 */
	Context context = null;

	/**
	 * Held by reference rather than copied; null makes the adapter report zero rows.
	 */
	List<LbbsPostReplyInfo > repliesList = null;

	/**
	 * Keyed by replyId; when an entry exists, its zanned flag takes precedence over the reply's
	 * own flag in both getView and toggleZan.
	 */
	Map<String,LbbsPostReplyInfo > repliesMap = new LinkedHashMap <String,
		LbbsPostReplyInfo >();

	/**
	 * Set when a delete request is sent, and while it is true further deleteReply calls are
	 * dropped; nothing in this class clears it.
	 */
	boolean delReplyLock = false;

	/**
	 * May be null, in which case reply taps are ignored.
	 */
	private ReplyActionListener replyActionListener;

	/**
	 * Union of the audio layouts of every bound row; each row removes its previous set before
	 * rebinding so recycled rows leave no stale players.
	 */
	List<AudioPlayLayout> audioPlayLayouts = new ArrayList <>();

	private LayoutInflater inflater;

	public PostReplyAdapter(Context ctx, List<LbbsPostReplyInfo > l, Handler
		h)
	{
		context = ctx;
		repliesList = l;
		inflater = LayoutInflater.from(context);
		handler = h;
	}

	public int getCount()
	{
		return repliesList == null ? 0 : repliesList.size();
	}

	public Object getItem(int pos)
	{
		return repliesList == null || pos >= repliesList.size() ? null
			: repliesList.get(pos);
	}

	public long getItemId(int pos)
	{
		// The position serves as the id, so ids are not stable when replies are inserted or
		// removed.
		return pos;
	}

	/**
	 * Returns null when the list is null or pos is past its end.
	 */
	public View getView(final int pos, View conView, ViewGroup parent)
	{

		View itemView = null;

		if (repliesList != null && pos < repliesList.size())
		{
			final LbbsPostReplyInfo replyInfo = repliesList.get(pos);
			Logger.debug("LbbsReplyAdapter -> getView: ------------- info.uid="
					+ replyInfo.uid +
					"------------------------ sUdid=" + PrefsHelper.getInstance
					().getSUdid());
			final ViewHolder viewHolder;
			// Holder views, the "more" footer and the popup menu are inflated once per new row
			// view and then reused by every later bind of that view.
			if (conView == null)
			{
				itemView = this.inflater.inflate(R.layout.lbbs_post_reply_item, null);

				viewHolder = new ViewHolder();

				viewHolder.flagLayout = itemView.findViewById(R.id.flowlayout);
				viewHolder.name = itemView.findViewById(R.id
						.reply_name_tv);
				viewHolder.nameAndFlagRow = itemView.findViewById(R.id.name_and_flag_rl);
				viewHolder.time = itemView.findViewById(R.id.time);
				viewHolder.layer = itemView.findViewById(R.id.layer);

				viewHolder.image = itemView.findViewById(R.id.img);
				viewHolder.contentLink = itemView.findViewById(R.id
						.content_link);
				viewHolder.avatar = itemView.findViewById(R.id
						.touxiang);

				viewHolder.subReplyList = itemView.findViewById(R.id
						.list);

				viewHolder.zanLayout = itemView.findViewById(R.id
						.post_zan_ly);
				viewHolder.zanIcon = itemView.findViewById(R.id
						.reply_zan_ico);
				viewHolder.zanCount = itemView.findViewById(R.id
						.reply_zan_text);

				viewHolder.moreFooter = this.inflater.inflate(R.layout.sub_more_layout, null);
				viewHolder.moreText = viewHolder.moreFooter.findViewById(R.id.more_sub_text);

				viewHolder.imageContainer = itemView.findViewById(R.id.lbbs_post_img);
				viewHolder.moreMenu = (LinearLayout) ((Activity) context).getLayoutInflater()
						.inflate(R.layout.hot_more_popupwindow_layout, null);
				viewHolder.popupZanLayout = viewHolder.moreMenu.findViewById(R.id.hot_more_pop_zan_ll);
				viewHolder
						.popupFavoriteLayout = viewHolder.moreMenu.findViewById(R.id.hot_more_pop_favorite_ll);
				viewHolder.popupWarningLayout = viewHolder.moreMenu.findViewById(R.id.hot_more_pop_warning_ll);
				viewHolder.dynamicView = itemView.findViewById(R.id.dynamic_view);

				itemView.setTag(viewHolder);
			} else
			{
				itemView = conView;
				viewHolder = (ViewHolder) itemView.getTag();
			}

			viewHolder.name.setText(replyInfo.userName + "");

			// Gold name when the reply is flagged VIP, or when it was written by the current user
			// and that user holds app VIP.
			if (replyInfo.vipFlag == 1 || (replyInfo.uid.equals(PrefsHelper.getInstance().getSUdid()) && PrefsHelper.getInstance().getAppVip() == 1))
			{
				viewHolder.name.setTextColor(context.getResources().getColor(R.color.xn_vip_gold));
				// The poster is the post owner when their uid matches postOwnerUid.
				boolean isLouzhu = replyInfo.postOwnerUid != null && replyInfo.postOwnerUid.equals(replyInfo.uid);
				viewHolder.flagLayout.showVipFlags(isLouzhu, replyInfo.userFlags, replyInfo.userTag);
			} else
			{
				viewHolder.name.setTextColor(Color.parseColor("#3769B0"));
				boolean isLouzhu = replyInfo.postOwnerUid != null && replyInfo.postOwnerUid.equals(replyInfo.uid);
				viewHolder.flagLayout.showLuoZhuFlags(isLouzhu, replyInfo.userFlags, replyInfo.userTag);
			}
			if (Constants.XQ_INNER_VER.contains("qin"))
			{
			}
			// createTime is in seconds; multiplying by the long 1000L gives milliseconds without
			// int overflow (1,700,000,000 × 1000 would exceed int range).
			viewHolder.time.setText(DateFormatter.formatRelativeTimeOrDate(1000L
					* replyInfo.createTime) + "");
			viewHolder.layer.setText(replyInfo.layer + context.getString(R
					.string.oc_posts_details_layer));

			// Hidden first so a recycled row does not keep the link from a reply that had
			// sub-replies.
			viewHolder.contentLink.setVisibility(View.GONE);
			if (replyInfo.subReplies != null && replyInfo.subReplies.size() > 0)
			{
				viewHolder.contentLink.setVisibility(View.VISIBLE);
				// With three or more sub-replies only the first two are shown, plus a footer
				// counting the rest: for 5 sub-replies it shows 2 and the footer says 3 more.
				if (replyInfo.subReplies.size() >= 3)
				{
					List<PostSubReply> subReplyList = new ArrayList <>();
					// The loop adds the items at idx 0 and idx 1, then breaks.
					int idx = 0;
					for (PostSubReply subReply : replyInfo.subReplies)
					{
						subReplyList.add(subReply);
						if (idx == 1)
						{
							break;
						}
						idx++;

					}
					// Built only once from the first two sub-replies and cached on the reply, so
					// later binds reuse it.
					if (replyInfo.subReplyAdapter == null)
					{
						replyInfo.subReplyAdapter = new PostReplyAdapter2(context,
								subReplyList);
					}
					// Binding is posted 30 ms later, and only when the inner list is not already
					// showing this reply's adapter.
					if (replyInfo.subReplyAdapter != null && !replyInfo.subReplyAdapter.equals(viewHolder.subReplyList.getAdapter()))
					{
						// postDelayed(str,time)是在当前绘制完成后通知线程做postDelayed(strRunnable,time)中的方法。然后继续绘制完成的剩下其他的
						handler.postDelayed(new DelayedAdapterBinder(this, viewHolder,
								replyInfo),
								30);

					}

					// Removing before adding keeps a reused row from collecting the footer twice;
					// a failure is only logged.
					try
					{
						viewHolder.subReplyList.removeFooterView(viewHolder.moreFooter);
					} catch (Exception e)
					{
						Logger.error(e.getMessage(), e);
					}
					viewHolder.subReplyList.addFooterView(viewHolder.moreFooter);
					if (replyInfo.subReplies != null)
					{
						viewHolder.moreText.setText(String.format(context.getString(
								R.string.oc_posts_details_replay_more), (replyInfo.subReplies.size() - 2) + ""));
					}
					// The footer click carries the reply and its row position.
					viewHolder.moreFooter.setOnClickListener(new SubReplyClickListener(this, replyInfo, pos));
				} else
				{
					// Fewer than three sub-replies: the whole list is shown, so any footer left by
					// an earlier bind is removed.
					if (viewHolder.moreFooter != null && viewHolder.subReplyList.getFooterViewsCount() > 0)
					{
						viewHolder.subReplyList.removeFooterView(viewHolder.moreFooter);
					}
					if (replyInfo.subReplyAdapter == null)
					{
						replyInfo.subReplyAdapter = new PostReplyAdapter2(context,
								replyInfo.subReplies);
					}
					if (replyInfo.subReplyAdapter != null && !replyInfo.subReplyAdapter.equals(viewHolder.subReplyList.getAdapter()))
					{
						// postDelayed(str,time)是在当前绘制完成后通知线程做postDelayed(strRunnable,time)中的方法。然后继续绘制完成的剩下其他的
						handler.postDelayed(new ShortDelayedAdapterBinder(this, viewHolder,
								replyInfo),
								30);
					}
				}

				viewHolder.subReplyList.setVisibility(View.VISIBLE);
			} else
			{
				viewHolder.subReplyList.setVisibility(View.GONE);
			}

			// The name row and the avatar share one listener from the activity's inner class.
			View.OnClickListener listener = ((LbbsPostViewActivity) context).new ReplyAuthorClickListener(replyInfo);
			viewHolder.nameAndFlagRow.setOnClickListener(listener);
			viewHolder.avatar.setOnClickListener(listener);

			// The avatar URL is filled from a string-resource template with the reply's head image
			// id and values from preferences.
			String imgUrl = ImageUrlBuilder.build(
					context,
					R.string.comm_cut_img_url, replyInfo.headImgId,
					PrefsHelper.getInstance().getAppName(),
					PrefsHelper.getInstance().getOcId(),
					PrefsHelper.getInstance().getOcSId(),
					PrefsHelper.getInstance().getSId(),
					PrefsHelper.getInstance().getSUdid(),
					PrefsHelper.getInstance().getAppKind(),
					PrefsHelper.getInstance().getSIbgVer(),
					PrefsHelper.getInstance().getNetStatus(),
					PrefsHelper.getInstance().getLatitude(),
					PrefsHelper.getInstance().getAddress(),
					PrefsHelper.getInstance().getLongitude(),
					Constants.XQ_INNER_VER,
					"selnotia_gamecommunity");
			// Falls back to default_head when loading fails.
			Glide.with(context).load(imgUrl).error(R
					.drawable.default_head).dontAnimate().into(viewHolder.avatar);


			viewHolder.zanLayout.setOnClickListener(new ReplyZanClickListener(this, viewHolder, replyInfo));
			// A map entry decides the liked icon first, and the reply's own flag is used only when
			// none exists.
			LbbsPostReplyInfo exists = repliesMap.get(replyInfo.replyId);
			if (exists != null)
			{
				if (exists.zanned)
				{
					viewHolder.zanIcon.setBackgroundResource(R
							.drawable.oc_posts_zan2_ico);
					// The drawable from DrawableUtil2 replaces the resource set just before it.
					viewHolder
							.zanIcon.setBackgroundDrawable(DrawableUtil2.getDrawable("oc_posts_zan2_ico"));
				} else
				{
					viewHolder.zanIcon.setBackgroundResource(R
							.drawable.post_details_z1);
				}

			} else if (replyInfo.zanned)
			{
				viewHolder.zanIcon.setBackgroundResource(R
						.drawable.oc_posts_zan2_ico);
				viewHolder.zanIcon.setBackgroundDrawable(DrawableUtil2
						.getDrawable("oc_posts_zan2_ico"));
			} else
			{
				viewHolder.zanIcon.setBackgroundResource(R
						.drawable
						.post_details_z1);
			}
			// The count always comes from the reply itself, even when a map entry exists.
			viewHolder.zanCount.setText(replyInfo.zanCount + "");

			// This holder's old players are dropped from the adapter-wide list before the holder's
			// list is cleared and refilled.
			audioPlayLayouts.removeAll(viewHolder.audioLayouts);
			viewHolder.audioLayouts.clear();

			// 语音类型的回复，内容里没有语音标记时补上
			if (replyInfo.contentType != null && replyInfo.contentType
					.equals("audio") && replyInfo.audioLength > 0)
			{
				// 检查是否有已经实现了的语音播放代码
				String pat = "\\[yy:[0-9]{1,15}:[0-9]{1,15}\\]";
				Matcher matcher = Pattern.compile(pat)
						.matcher(replyInfo.content);
				if (!matcher.find())
				{
					// Appends the audio tag to the reply's content, so later binds find it and do
					// not append it again.
					replyInfo.content += "[yy:" + replyInfo.audioId
							+ ":" + replyInfo.audioLength + "]";
				}
			}

			// 在这里渲染内容
			ArrayList<PostContentRenderer.ImageItem> imgItems = new ArrayList<>();
			// A new renderer is made on every bind; it fills dynamicView, adds created players to
			// the holder's audioLayouts, and routes text taps and long presses to this adapter's
			// listeners.
			PostContentRenderer contentRender = new PostContentRenderer(context, false);
			contentRender.setTextListeners(new ReplyClickListener(pos),
					new ReplyLongClickListener(pos, viewHolder));
			contentRender.renderContent(context, replyInfo.content, viewHolder.dynamicView,
					null, null, viewHolder.audioLayouts,
					replyInfo.contentExtra, imgItems, null);
			// The fresh players join the adapter-wide list so pauseAudio can reach them.
			audioPlayLayouts.addAll(viewHolder.audioLayouts);
			viewHolder.imageContainer.setOnClickListener(new ReplyClickListener(pos));
		}

		return itemView;
	}

	void deleteReply(LbbsPostReplyInfo replyInfo)
	{
		if (!delReplyLock)
		{
			delReplyLock = true;
			// The subscriber gets this adapter and the reply, so the result is handled there.
			ApiClient.getForumApi().deleteReply(replyInfo.replyId, replyInfo.uid).compose(SchedulerTransformers
					.ioMainDelayError()).subscribe(new DeleteReplySubscriber(this, replyInfo));
		}
	}

	/**
	 * Uses the same liked state as getView: a liked reply gets deleteBbsPraise, otherwise
	 * addBbsPraise is sent with the stored address and coordinates.
	 */
	final void toggleZan(ViewHolder holder, LbbsPostReplyInfo replyInfo)
	{
		String replyId = replyInfo.replyId;
		String replyUid = replyInfo.uid;
		String sUdid = PrefsHelper.getInstance().getSUdid();
		PrefsHelper.getInstance().getSId();
		String address = PrefsHelper.getInstance().getAddress();
		String longitude = PrefsHelper.getInstance().getLongitude();
		String latitude = PrefsHelper.getInstance().getLatitude();
		LbbsPostReplyInfo exists = repliesMap.get(replyInfo.replyId);
		// 已赞过则取消，否则点赞
		boolean zanned = exists != null ? exists.zanned : replyInfo.zanned;
		(zanned
				? ApiClient.getForumApi().deleteBbsPraise(replyId, replyUid, sUdid, 2)
				: ApiClient.getForumApi().addBbsPraise(replyId, replyUid, sUdid, 2, address, longitude, latitude))
				.compose(SchedulerTransformers.ioMainDelayError()).subscribe(new ZanSubscriber(this, replyInfo, holder));
	}

	/**
	 * Stops every player collected from bound rows; an empty list returns at once.
	 */
	public void pauseAudio()
	{
		if (audioPlayLayouts == null || audioPlayLayouts.size() == 0)
		{
			return;
		}
		for (AudioPlayLayout layout : audioPlayLayouts)
		{
			layout.stopPlay();
		}
	}

	/**
	 * Appends the sub-reply to the reply whose replyId equals its reply_id, creating the list if
	 * needed, then refreshes and returns that reply's index.
	 */
	public int addSubReply(PostSubReply subReply)
	{
		if (repliesList != null)
		{
			int index = 0;
			int size = repliesList.size();
			for (int i = 0; i < size; i++)
			{
				LbbsPostReplyInfo r = repliesList.get(i);
				if (r.replyId.equals(subReply.reply_id))
				{
					if (r.subReplies == null)
					{
						r.subReplies = new ArrayList <>();
					}
					r.subReplies.add(subReply);
					index = i;
					break;
				}
			}

			// The list is refreshed even when no reply matched.
			PostReplyAdapter.this.notifyDataSetChanged();
			return index;
		}

		// 0 is returned both when no reply matched and when the list is null, which is the same
		// value as a match at the first row.
		return 0;
	}

	class ViewHolder
	{//一条回复布局的控件
		TextView name;
		protected FlagLinearLayout flagLayout;
		RelativeLayout nameAndFlagRow;

		TextView time;
		TextView layer;

		InnerListView subReplyList = null;

		ImageView image;
		RelativeLayout imageContainer;
		ImageView avatar;
		View contentLink;
		LinearLayout zanLayout;
		ImageView zanIcon;
		TextView zanCount;
		View moreFooter;
		TextView moreText;

		LinearLayout dynamicView;
		LinearLayout moreMenu;
		LinearLayout popupZanLayout;
		LinearLayout popupFavoriteLayout;
		LinearLayout popupWarningLayout;

		/**
		 * Audio players rendered into this row by its last bind.
		 */
		List<AudioPlayLayout> audioLayouts = new ArrayList <>();

		private ViewHolder()
		{
		}
	}

	public void setReplyListener(ReplyActionListener replyActionListener)
	{
		this.replyActionListener = replyActionListener;
	}

	interface ReplyActionListener
	{
		void onReplyClick(LbbsPostReplyInfo postReplyInfo);
	}

	/**
	 * Looks up the reply by position when clicked, not when bound, so it reads whatever reply is
	 * at that index then.
	 */
	private class ReplyClickListener implements View.OnClickListener
	{
		private int position;

		private ReplyClickListener(int position)
		{
			this.position = position;
		}

		@Override
		public void onClick(View v)
		{
			final LbbsPostReplyInfo replyInfo = repliesList.get(position);
			if (replyActionListener != null)
			{
				replyActionListener.onReplyClick(replyInfo);
			}
		}
	}

	/**
	 * Opens a content menu whose confirm action deletes the reply.
	 */
	class ReplyLongClickListener implements View.OnLongClickListener
	{
		private int position;

		private ReplyLongClickListener(final int position,ViewHolder holder)
		{
			this.position = position;
		}

		@Override
		public boolean onLongClick(View view)
		{
			try
			{
				final LbbsPostReplyInfo replyInfo = repliesList.get(position);
				final String marstUdid = PrefsHelper.getInstance().getSUdid();
				final String token = PrefsHelper.getInstance().getUdidUserName();

				final ContentMenuDialog dialog = ContentMenuDialog.newInstance();
				dialog.setContent(replyInfo.content);
				dialog.setOnConfirmListener(new ContentMenuDialog.OnConfirmListener()
				{
					@Override
					public void onConfirm()
					{
						deleteReply(replyInfo);
					}
				});

				// The delete option's visibility is set in a runnable posted to the view, so it
				// runs on a later main-thread pass after show.
				dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "");

				view.post(new Runnable()
				{
					@Override
					public void run()
					{
						// Without a stored user name, delete is hidden; otherwise the post owner
						// or the reply's author may delete it, and anyone else only if the reply
						// is marked deletable.
						if (token != null)
						{
							// 是回复者本人，或者是帖子主人
							if (replyInfo.isPostOwner || replyInfo.uid.equals(marstUdid))
							{
								dialog.setDeleteVisible(true);
							} else
							{
								dialog.setDeleteVisible(replyInfo
										.deletable);
							}
						} else
						{
							dialog.setDeleteVisible(false);
						}
					}
				});
				// Returning true consumes the long press; any exception is swallowed and false is
				// returned so normal long-press handling continues.
				return true;
			} catch (Exception e)
			{

			}
			return false;
		}
	}
}
