/*
 * Click handler for one message category. Without a login uid it opens the login prompt screen.
 * With one, the "dynamic_reply" type opens the message detail screen, and every other type opens
 * the generic list screen; the type is passed as an extra.
 */
package com.eltevio.xiaonei.ocmessage;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.util.prefs.PrefsHelper;

/**
 * 平台消息的类别：@我 打开消息详情，点赞/打赏/访客 打开类别列表；还没有登录社群时打开社群的登录/注册页
 */
class MessageCategoryClickListener implements View.OnClickListener {
    final OCMessageFragment fragment;
    final String type;

    MessageCategoryClickListener(OCMessageFragment fragment, String type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The login check comes first, so a logged-out user reaches the login screen whatever the
        // type.
        if (PrefsHelper.getInstance().getLoginUid() == null) {
            intent = new Intent(fragment.getContext(), NormalNoLoginActivity.class);
        } else if ("dynamic_reply".equals(type)) {
            intent = new Intent(fragment.getContext(), OCMessageDetailsActivity.class);
            intent.putExtra("type", type);
        } else {
            intent = new Intent(fragment.getContext(), NormalListActivity.class);
            intent.putExtra("list_type", type);
        }
        fragment.startActivity(intent);
    }
}
