/*
 * Handles a click on one first-type manage row by choosing a destination from the row item's
 * numeric type. Some types start an activity directly from the clicked view's context, and the
 * rest ask the owning adapter to open a web page.
 */
package com.eltevio.communitymanage;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.CommunityMemManageActivity;
import com.eltevio.dgc.activity.EditCommunityInfoActivity;
import com.eltevio.xiaonei.ocmessage.BinderDomainActivity;

/**
 * Each bound row gets its own instance, so the item it holds matches the data currently shown in
 * that row.
 */
class ManageItemClickListener implements View.OnClickListener {

    final ManageTypeOneAdapter adapter;

    final ManageTypeOneItem item;

    ManageItemClickListener(ManageTypeOneAdapter adapter, ManageTypeOneItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        // Types 0, 4 and 11 start activities, and types 1, 5 and 7 open their own fixed pages. Any
        // other value, such as 2, 3 or 6, falls through to the default page.
        switch (item.type) {
            case 0:
                //编辑社群资料
                context.startActivity(new Intent(context, EditCommunityInfoActivity.class));
                break;
            case 1:
                adapter.openWebPage("http://links.example/cXkJJ");
                break;
            case 4:
                //成员管理
                context.startActivity(new Intent(context, CommunityMemManageActivity.class));
                break;
            case 5:
                adapter.openWebPage("http://links.example/Y8cnP");
                break;
            case 7:
                adapter.openWebPage("http://links.example/hiG4V");
                break;
            case 11:
                //绑定域名
                context.startActivity(new Intent(context, BinderDomainActivity.class));
                break;
            default:
                adapter.openWebPage("http://links.example/barui");
                break;
        }
    }
}
