/*
 * Click handler for the more button on the question detail screen; it only delegates to the
 * activity's showMoreMenu.
 */
package com.eltevio.xiaonei.faqs;

import android.view.View;

/**
 * 问答详情右上角：更多菜单（分享和管理）
 */
class MoreMenuClickListener implements View.OnClickListener {
    final FAQsDetailActivity activity;

    MoreMenuClickListener(FAQsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showMoreMenu();
    }
}
