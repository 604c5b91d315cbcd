/*
 * Binds a list of PostSubReply objects to reusable row views and renders each reply as one
 * HTML-styled line: the author's name and a colon, the content, then a relative time. The name
 * part of that line is made clickable through a span, and the separate name view gets a click
 * listener. Both open PersonalActivity with the reply's uid. A delete text appears only for
 * replies whose bManage flag is set, and tapping it opens a confirmation dialog. The adapter keeps
 * the caller's list reference, so the adapter and the caller share one list.
 */
package selnotia.lbbs;

import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.FragmentActivity;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltevio.dgc.personal.PersonalActivity;
import com.eltevio.dgc.widget.common.OcAlertDialog;
import selnotia.storage.SharedPrefsStore;

import com.waychel.tools.log.Logger;
import selnotia.fileio.DateFormatter;
import selnotia.gamecommunity.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PostReplyAdapter2  extends BaseAdapter {
	
	public String TAG="BbsKindAdapter-TAG";
	
	// 上下文，设置为当前Activity的上下文
	Context context=null;
	// UDID
	String udid=null;
	
	SharedPrefsStore dataHelper=null;

	// 所有回复
	List<PostSubReply> replies;
	// 布局Inflater
	private LayoutInflater inflater;

	// 构造函数
	public PostReplyAdapter2(Context context, List<PostSubReply> replies) {
		// 设置上下文
		this.context = context;

		this.dataHelper=new SharedPrefsStore(context);
		
		// 拿到本地udid
		this.udid = dataHelper.getString("s_udid");

		// 本地保存前面所获得的回复
		this.replies = replies;

		// 创建布局Inflater
		this.inflater = LayoutInflater.from(context);
	}
	
	// 添加一条回复
	public void addReply(PostSubReply reply) {	
		// Null replies are ignored, and the list is created lazily when the constructor received
		// null. The attached view is not notified here, so the list only refreshes after
		// notifyDataSetChanged is called.
		if (reply != null) {
			// 回复不空
			if (this.replies == null) {
				// 回复列表空，则新建
				this.replies = new ArrayList<PostSubReply>();
			}
			
			// 可确信，回复列表不空，加入回复
			this.replies.add(reply);
		}
	}
	
	// 返回回复条数
	public int getCount() {
		// Needs a non-null list: if the constructor received null and addReply was never called,
		// this throws NullPointerException.
		return replies.size();
	}
	
	// 回复
	public Object getItem(int position) {
		return replies.get(position);
	}
	
	// 以位置作为ID
	public long getItemId(int position) {
		return position;
	}


	public View getView(int position, View convertView, ViewGroup parent) {
		
		final PostSubReply reply = replies.get(position);

		ViewHolder holder = null;
		
		// Recycled rows already carry a ViewHolder in their tag, so findViewById runs only once
		// per inflated row.
		if (convertView == null) {
			// 无缓存情况：
			
			// 加载布局
			convertView = inflater.inflate(R.layout.lbbs_post_sub_reply,null);
	
			// 创建holder，保存子组件以便赋值
			holder = new ViewHolder();

			// 用户名，四个控制对象赋值
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.timeView= (TextView) convertView.findViewById(R.id.time);
			holder.contentView=(TextView) convertView.findViewById(R.id.content);
			holder.deleteView=(TextView) convertView.findViewById(R.id.del_text);

			// 将holder保存在view上，便于后续
			convertView.setTag(holder);
		} else {
			// 从view上取回holder，其中有四个子组件
			holder = (ViewHolder) convertView.getTag();
		}

		// reply_time holds seconds, so it is multiplied by 1000 before formatting; for example, 90
		// becomes 90000 ms.
		String html="";


		//开始显示评论内容，下面是评论用户部分
		html= "<font color='#3567B0' style='font-size: 22;'>"+ reply.user_name+ "："+"</font>"
		+reply.content+"    <font color='#A5A8AD' style='font-size: 8;'>"+DateFormatter.formatRelativeTimeOrDate(
						(long) reply.reply_time*1000)+"</font>";
		


		// The pattern matches the name's font tag in the raw HTML, and stripping the tags from the
		// match leaves the name plus the colon. For a user named Ann this gives Ann： with length
		// 4. Because Html.fromHtml drops the tags, that length is the number of leading characters
		// of the rendered text the span covers. With no match, userN stays empty and the span has
		// zero length.
		Pattern p = Pattern.compile("<font color='#3567B0' style='font-size: 22;'>.*："+"</font>");
		String userN="";
		final Matcher matcher = p.matcher(html);
		SpannableString sp = new SpannableString(Html.fromHtml(html));
		ClickableSpan user_clickable_wap=new ClickableUserSpan(reply);
		while(matcher.find()){
			userN=matcher.group();
			userN=userN.replace("<font color='#3567B0' style='font-size: 22;'>", "").replace("</font>", "");

		}
		// 用户名部分（含冒号）可点击
		sp.setSpan(user_clickable_wap,0,userN.length(), 0x00000011);
		holder.contentView.setText(sp);
		// Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
		holder.contentView.setMovementMethod(LinkMovementMethod.getInstance());


		if((reply.content+"").equals(holder.contentView.getText().toString())){
			Logger.log(TAG + ": not have img!" + reply.user_name);
		}


		// 设定回复人监听器
		UserClickListener ulistener = new UserClickListener(reply);
		// 设置组件事件监听
		holder.nameView.setOnClickListener(ulistener);
		
		// Rows are recycled, so visibility is set in both branches; otherwise a row could keep a
		// delete button left visible by an earlier reply.
		if (reply == null || reply.bManage == false) {
			// 权限检查，有删除权限否，无则隐藏删除按钮
			holder.deleteView.setVisibility(View.GONE);
		} else {
			// 有删除权限则显示之
			holder.deleteView.setVisibility(View.VISIBLE);
			// A new listener is attached on each bind so the button acts on this row's reply, not
			// on the one the recycled view showed before.
			holder.deleteView.setOnClickListener(new ReplyDeleteClickListener(reply));
		}

		// 显示本条回复
		return convertView;
	}

	/**
	 * Caches the row's child views found at inflation, so later binds reuse them through the
	 * view's tag.
	 */
	private class ViewHolder {
		TextView nameView;
		TextView timeView;
		TextView contentView;
		TextView deleteView;
	}
	


	// 协助类，处理回复人被单击
	class UserClickListener implements View.OnClickListener {
		// 本条回复
		PostSubReply reply=null;

		// 简单写入
		public UserClickListener(PostSubReply reply){
			this.reply=reply;
		}
		
		// 事件处理
		public void onClick(View v) {
			// Passes the reply's uid as the user_id extra; ClickableUserSpan builds the same
			// intent for taps on the name inside the content text.
			Intent itUser = new Intent();
			itUser.putExtra("user_id",reply.uid);
			itUser.setClass(context, PersonalActivity.class);

			// 转到回复人个人页面
			context.startActivity(itUser);
		}
	}

	/**
	 * 确定要删除回复对话框
	 * */
	public class ReplyDeleteClickListener  implements View.OnClickListener {

		// 所属适配器
		final PostReplyAdapter2 adapter = PostReplyAdapter2.this;

		// 本条回复
		PostSubReply reply=null;
		
		public ReplyDeleteClickListener(PostSubReply reply) {
			// 简单设置
			this.reply=reply;
		}
		
		/**
		 * bManage is checked again before the dialog opens. The context must be a
		 * FragmentActivity, because the dialog is shown through its support fragment manager; any
		 * other context throws ClassCastException.
		 */
		public void onClick(View view) {

			if (reply != null && reply.bManage) {
				// 有权限删除回复
				
				// 生成确定消息框
				new OcAlertDialog.Builder(context)
						// 设置“提示”头
						.setTitle("提示")
						// 设置消息
						.setMessage(""+view.getResources().getString(R.string.oc_replay_delete_ensure))
						// 设置取消按钮
						.setNegativeButton(context.getString(R.string.oc_cancel), new CancelClickListener(this))
						// 设置确定按钮
						.setPositiveButton(context.getString(R.string.oc_forget_ensure), new ReplyDeleteListener(this))
						// 创建确定消息框
						.create()
						// 显示确定消息框
						.showDialog(((FragmentActivity) context).getSupportFragmentManager());

			}
		}
	}


	// 用户名可点击部分，点击后转到回复人个人页面
	private class ClickableUserSpan extends ClickableSpan {
		// 本条回复
		PostSubReply reply=null;

		public ClickableUserSpan(PostSubReply reply) {
			this.reply=reply;
		}
		/**
		 * super is not called, so the default link colour and underline are not applied and the
		 * name keeps the colour of its font tag.
		 */
		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setUnderlineText(false);
		}


		@Override
		public void onClick(View widget) {
			Intent itUser = new Intent();
			itUser.putExtra("user_id",reply.uid);
			itUser.setClass(context, PersonalActivity.class);

			context.startActivity(itUser);
		}


	}
	
}
