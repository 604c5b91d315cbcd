/*
 * Holds one sub-reply to a post as a serializable bean with public fields; create builds a reply
 * by the current user, and toString writes out every field as text.
 */
package selnotia.lbbs;

import java.io.Serializable;

import com.eltevio.dgc.util.prefs.PrefsHelper;

public  class PostSubReply implements Serializable{


	public String reply_id;
	public String sub_id;
	public String content;
	public String uid;
	public String user_name;
	public String tx_id;
	public long   reply_time;
	public boolean bManage = false;
	public boolean bParentManage = false;
	public String  post_uid;

	/**
	 * Takes the name and avatar id from PrefsHelper's current-user values and sets bManage true,
	 * so the adapter shows the delete button for this reply; post_uid and bParentManage keep their
	 * defaults.
	 */
	public static PostSubReply create(String replyId, String subId, String content, String uid) {
		PostSubReply info = new PostSubReply();
		info.reply_id = replyId;
		info.sub_id = subId;
		info.content = content;
		info.uid = uid;
		info.user_name = PrefsHelper.getInstance().getUdidUserName();
		info.tx_id = PrefsHelper.getInstance().getUserImgId();
		// Stored in whole seconds by integer division; for example, 1234567 ms becomes 1234, and
		// the adapter multiplies by 1000 to get milliseconds back.
		info.reply_time = System.currentTimeMillis() / 1000;
		info.bManage = true;
		return info;
	}

	@Override
	public String toString() {
		return "LbbsPostSubReplyInfo{" +
				"reply_id='" + reply_id + '\'' +
				", sub_id='" + sub_id + '\'' +
				", content='" + content + '\'' +
				", uid='" + uid + '\'' +
				", user_name='" + user_name + '\'' +
				", tx_id='" + tx_id + '\'' +
				", reply_time=" + reply_time +
				", bManage=" + bManage +
				", bParentManage=" + bParentManage +
				", post_uid='" + post_uid + '\'' +
				'}';
	}
}
