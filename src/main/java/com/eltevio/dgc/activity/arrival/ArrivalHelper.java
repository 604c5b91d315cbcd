/*
 * Builds a unified order for a paid post and opens the payment detail activity with it. A missing
 * amount, payer or payee falls back to the post's price, the current user or the post's author.
 * Payer and payee are given as a chat address made of a fixed base path, the app name, a user id
 * and a user name. With an activity context the result comes back under the caller's request code;
 * otherwise the page starts in a new task and returns no result.
 */
package com.eltevio.dgc.activity.arrival;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.eltevio.dgc.activity.PayDetailPageActivity;
import com.eltevio.dgc.entity.api.PostsDetailsApi;
import com.eltevio.dgc.entity.api.UnifiedOrderInfoApi;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import selnotia.gamecommunity.R;

/**
 * 付费内容（如付费下载的文件）的支付：打开统一收银台，按帖子的价格下单
 */
public class ArrivalHelper {

    private final Context context;

    public ArrivalHelper(Context context) {
        this.context = context;
    }

    /**
     * @param requestCode       页面返回时的请求码
     * @param post              付费的帖子
     * @param payMoney          金额，null 时用帖子的价格
     * @param paymentPerson     付款人，null 时为当前用户
     * @param transactionPerson 收款人，null 时为帖子作者
     * @param orderNum          订单号，null 时由服务器生成
     */
    public void startArrival(int requestCode, PostsDetailsApi post, String payMoney, String paymentPerson,
                             String transactionPerson, String orderNum) {
        // Base for both addresses; for example, with user id 7 and name "u7" the payer becomes
        // this base followed by "7/u7".
        String chatUrl = "http://support.forum-host.example/app/" + PrefsHelper.getInstance().getAppName() + "/chat/";
        // post must not be null. Its id is always read, and its price, uid or user name are read
        // whenever the matching argument is null.
        UnifiedOrderInfoApi info = new UnifiedOrderInfoApi(9, post.getPost_id(),
                payMoney != null ? payMoney : post.getPay_value(), null, 0,
                paymentPerson != null ? paymentPerson : chatUrl + PrefsHelper.getInstance().getSUdid() + "/" + PrefsHelper.getInstance().getUdidUserName(),
                transactionPerson != null ? transactionPerson : chatUrl + post.getUid() + "/" + post.getUser_name(),
                orderNum);
        Intent intent = new Intent(context, PayDetailPageActivity.class);
        // The key is used as spelled, and the receiving activity has to read the same key.
        intent.putExtra("current_trade_inof", info);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
            ((Activity) context).overridePendingTransition(R.anim.s_right_in, R.anim.s_left_out);
        } else {
            // Starting an activity from a non-activity context needs a new task, and no result can
            // be requested there, so requestCode is ignored.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
