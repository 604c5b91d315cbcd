/*
 * Handles the collect and report actions on a list of posts. applyOption looks up the post by
 * position and checks the flags map, keyed by post id, for an action already done. A repeat
 * collect or report only shows a toast. Otherwise it calls addBbsAct and hands the result to a
 * CollectReportCallback built with this helper, the post id and the action type.
 */
package com.eltevio.dgc.adapter;

import android.content.Context;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.entity.ActFlag;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import java.util.List;
import java.util.Map;

import selnotia.gamecommunity.R;

/**
 * 帖子列表项的操作: 收藏(0)、举报(1)、点赞; flags 按帖子id 记录已做过的操作
 */
public class PostActionHelper {
    final Context context;
    final List<PostsSimpleInfo> posts;
    /**
     * Shared with the caller by reference; a post with no entry counts as having neither action
     * done.
     */
    final Map<String, ActFlag> flags;
    PopupWindow popupWindow;

    public PostActionHelper(Context context, List<PostsSimpleInfo> posts, Map<String, ActFlag> flags) {
        this.context = context;
        this.posts = posts;
        this.flags = flags;
    }

    /** 收藏或举报第 position 个帖子, 已收藏/已举报时只提示 */
    public void applyOption(int position, int actionType, String reason) {
        PostsSimpleInfo post = posts.get(position);
        ActFlag flag = flags.get(post.getPost_id());
        // Action type 0 is collect and 1 is report; any other type skips both checks and goes
        // straight to the request.
        if (actionType == 0 && flag != null && flag.isCollect()) {
            Toast.makeText(context, context.getString(R.string.is_collect), Toast.LENGTH_SHORT).show();
            return;
        }
        if (actionType == 1 && flag != null && flag.isReport()) {
            Toast.makeText(context, context.getString(R.string.oc_is_report), Toast.LENGTH_SHORT).show();
            return;
        }
        // Arguments are the post id, the current user's udid, the post author's uid, the action
        // type and the reason.
        ApiClient.getForumApi().addBbsAct(post.getPost_id(), PrefsHelper.getInstance().getSUdid(), post.getUid(), actionType, reason, 1)
                .compose(SchedulerTransformers.applySchedulers())
                .subscribe(new CollectReportCallback(this, post.getPost_id(), actionType));
    }

    /** 点赞数所在的视图 */
    public static class PraiseViewHolder {
        /**
         * Public so list rows can hold and update the praise count text.
         */
        public TextView praiseText;
    }
}
