/*
 * Builds a reply floor in one shape from three sources: the replies that come with the post
 * detail, a page of reply JSON, or a reply the current user has just posted. Every builder ends in
 * fillPost, which copies post-level data from the detail object and compares it with the current
 * user's id from PrefsHelper. The detail therefore has to be loaded before any reply is built. The
 * object is Serializable, and the transient adapter field is left out of serialization.
 */
package selnotia.lbbs;

import com.eltevio.dgc.entity.ReplyList;
import com.eltevio.dgc.entity.api.PostsDetailsApi;
import com.eltevio.dgc.entity.content.ReplyPostResult;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 帖子的一条回复（楼层），供回复列表和楼中楼页面显示
 */
public class LbbsPostReplyInfo implements Serializable {

    public String replyId;
    public String uid;
    public String userName;
    /** 头像 id */
    public String headImgId;
    public String content;
    /** "audio"：语音回复，否则为 "text" */
    public String contentType;
    public String audioId;
    public long audioLength;
    /** 回复时间（秒） */
    public long createTime;
    public int layer;
    public int zanCount;
    public boolean zanned;
    public int vipFlag;
    /** 回复者的权限与等级（显示标签） */
    public int userFlags;
    /**
     * Only fromReplyJson fills userFlags and userTag, from "pm" and "user_level"; the other
     * builders leave them at 0.
     */
    public int userTag;
    /** 帖子作者 */
    public String postOwnerUid;
    /** 当前用户是帖子作者 */
    public boolean isPostOwner;
    /** 当前用户可以删除（管理员） */
    public boolean deletable;
    /** 内容中图片的宽高 */
    public HashMap<String, String> contentExtra;
    /**
     * A copy of the reply's sub_list, or null when it has none rather than an empty list.
     */
    public List<PostSubReply> subReplies;
    /** 楼中楼回复列表的适配器（PostReplyAdapter2），列表项复用时不重建 */
    public transient android.widget.BaseAdapter subReplyAdapter;

    /** 详情接口一起返回的第一页回复 */
    public static List<LbbsPostReplyInfo> fromDetails(PostsDetailsApi details) {
        // A detail with no list gives an empty list, never null.
        List<LbbsPostReplyInfo> list = new ArrayList<>();
        if (details.getList() != null) {
            for (ReplyList reply : details.getList()) {
                list.add(fromReply(details, reply));
            }
        }
        return list;
    }

    /** 回复列表接口的结果（{"ret":..,"list":[..]}） */
    public static List<LbbsPostReplyInfo> fromReplyJson(PostsDetailsApi details, JSONObject json) {
        List<LbbsPostReplyInfo> list = new ArrayList<>();
        // A null json, or one without a "list" array, gives an empty result.
        JSONArray array = json == null ? null : json.optJSONArray("list");
        if (array == null) {
            return list;
        }
        Gson gson = new Gson();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // Entries that are not objects are skipped, so the result can be shorter than the
            // array.
            if (item == null) {
                continue;
            }
            LbbsPostReplyInfo info = fromReply(details, gson.fromJson(item.toString(), ReplyList.class));
            // optInt falls back to the current value, so a missing key keeps the 0 that fromReply
            // left.
            info.userFlags = item.optInt("pm", info.userFlags);
            info.userTag = item.optInt("user_level", info.userTag);
            list.add(info);
        }
        return list;
    }

    /** 当前用户刚发表成功的回复 */
    public static LbbsPostReplyInfo fromReplyResult(ReplyPostResult result, PostsDetailsApi details, String text,
                                                    String attachment, long length) {
        LbbsPostReplyInfo info = new LbbsPostReplyInfo();
        PrefsHelper prefs = PrefsHelper.getInstance();
        info.replyId = result.getReply_id();
        info.uid = prefs.getSUdid();
        info.userName = prefs.getUdidUserName();
        info.headImgId = prefs.getUserImgId();
        info.content = text;
        // Any positive length marks an audio reply; the attachment is stored as audioId either
        // way.
        info.contentType = length > 0 ? "audio" : "text";
        info.audioId = attachment;
        info.audioLength = length;
        // Milliseconds are divided down to seconds to match the unit of createTime.
        info.createTime = System.currentTimeMillis() / 1000L;
        details.setReply_num(details.getReply_num() + 1); // the next reply written on this page takes the floor after it
        // With reply_num at 12 before the call, the count becomes 13 and this reply shows as floor
        // 13.
        info.layer = details.getReply_num();
        info.vipFlag = prefs.getAppVip();
        fillPost(info, details);
        info.isPostOwner = info.uid != null && info.uid.equals(details.getUid());
        return info;
    }

    /**
     * Maps one ReplyList to a reply; it is package-private so LoadRepliesSubscriber can convert a
     * page of replies with it.
     */
    static LbbsPostReplyInfo fromReply(PostsDetailsApi details, ReplyList reply) {
        LbbsPostReplyInfo info = new LbbsPostReplyInfo();
        info.replyId = reply.reply_id;
        info.uid = reply.uid;
        info.userName = reply.user_name;
        info.headImgId = reply.tx_id;
        info.content = reply.content == null ? "" : reply.content;
        info.audioId = reply.xid;
        info.audioLength = reply.xlen;
        // Audio needs both an id and a positive length; a reply with xid set and length 0 stays
        // text.
        info.contentType = reply.xid != null && reply.xlen > 0 ? "audio" : "text";
        info.createTime = reply.reply_time;
        info.layer = reply.layer;
        info.zanCount = reply.praise_num;
        info.zanned = reply.is_praise;
        info.vipFlag = reply.vip;
        info.subReplies = reply.sub_list == null ? null : new ArrayList<>(reply.sub_list);
        fillPost(info, details);
        return info;
    }

    /**
     * Copies post-level data into the reply: the owner uid, whether the current user is the owner,
     * the image size map, and deletable, which is true whenever the detail's pm is anything but
     * -1.
     */
    private static void fillPost(LbbsPostReplyInfo info, PostsDetailsApi details) {
        String me = PrefsHelper.getInstance().getSUdid();
        info.postOwnerUid = details.getUid();
        info.isPostOwner = me != null && me.equals(details.getUid());
        info.deletable = details.getPm() != -1;
        info.contentExtra = details.getImg_wh();
    }
}
