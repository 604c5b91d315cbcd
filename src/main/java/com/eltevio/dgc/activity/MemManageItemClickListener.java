/*
 * Routes a tap on a member-management list row by the row's title text, either to a native screen
 * or to the management web page.
 */
package com.eltevio.dgc.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.eltevio.dgc.main.member.BatchSendActivity;
import com.eltevio.dgc.main.member.ViolationOfUsersActivity;

/**
 * 成员管理项目点击：违规用户打开违规用户页，群发私聊打开群发页，其余项目在管理后台网页中处理
 */
class MemManageItemClickListener implements AdapterView.OnItemClickListener {

    /** 管理后台网页（与社群管理菜单的默认入口相同） */
    static final String MANAGE_WEB_URL = "http://links.example/barui";

    private final CommunityMemManageActivity activity;

    MemManageItemClickListener(CommunityMemManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter must supply ManageItem objects, or this cast throws.
        CommunityMemManageActivity.ManageItem item = (CommunityMemManageActivity.ManageItem) parent.getItemAtPosition(position);
        Intent intent;
        // Matching is on exact title text, so a renamed row falls through to the web page.
        if ("违规用户".equals(item.title)) {
            intent = new Intent(activity, ViolationOfUsersActivity.class);
        } else if ("群发私聊".equals(item.title)) {
            intent = new Intent(activity, BatchSendActivity.class);
        } else {
            // Any unmatched title goes out as ACTION_VIEW, so whatever app handles web links opens
            // the page, not an in-app view.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MANAGE_WEB_URL));
        }
        activity.startActivity(intent);
    }
}
