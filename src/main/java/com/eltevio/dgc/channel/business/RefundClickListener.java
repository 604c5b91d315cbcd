/*
 * Refund action that opens a chat with the administrator uid stored in PrefsHelper, titled with
 * the administrator string resource. When no administrator uid is stored, it only shows the
 * feedback error tip.
 */
package com.eltevio.dgc.channel.business;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.fragment.chat.FriendMsgActivity;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import selnotia.gamecommunity.R;

/**
 * 申请退款：担保交易的款项在平台，退款找管理员处理
 */
class RefundClickListener implements View.OnClickListener {
    final BusinessOrderDetailActivity activity;

    RefundClickListener(BusinessOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PrefsHelper.getInstance().getManageUid() == null) {
            activity.showToast(activity.getString(R.string.xn_feedback_err_tip));
        } else {
            Intent intent = new Intent(activity, FriendMsgActivity.class);
            intent.putExtra("uid", PrefsHelper.getInstance().getManageUid());
            intent.putExtra("name", activity.getString(R.string.adminator));
            activity.startActivity(intent);
        }
    }
}
