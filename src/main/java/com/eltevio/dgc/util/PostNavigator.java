/*
 * Opens a post by starting a screen by class name. A non-empty url opens the web page screen, with
 * the address inside a "data" bundle under "load_url". Otherwise the post detail screen gets the
 * id as "post_id".
 */
package com.eltevio.dgc.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * 打开帖子：外链帖子在网页中打开，其余进入帖子详情
 */
public class PostNavigator {

    static final String WEB_ACTIVITY = "com.eltevio.dgc.activity.MoreInfoWebViewActivity";
    static final String POST_ACTIVITY = "selnotia.lbbs.LbbsPostViewActivity";

    /**
     * @param url    外链帖子的地址，普通帖子为空
     * @param postId 帖子 id
     */
    public static void openPost(Context context, String url, String postId) {
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(url)) {
            intent.setClassName(context, WEB_ACTIVITY);
            Bundle bundle = new Bundle();
            bundle.putString("load_url", url);
            intent.putExtra("data", bundle);
        } else {
            intent.setClassName(context, POST_ACTIVITY);
            intent.putExtra("post_id", postId);
        }
        // Starting an activity from a non-Activity context, such as the application, requires a
        // new task, so the flag is added only in that case.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
