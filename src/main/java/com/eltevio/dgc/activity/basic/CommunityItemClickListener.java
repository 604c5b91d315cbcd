/*
 * When a listed community is tapped, saves the account's name and password under that community's
 * kind. It then opens the community's detail screen with a detail object built from the list entry
 * and closes the chooser.
 */
package com.eltevio.dgc.activity.basic;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eltevio.dgc.entity.api.CheckHaveCommunityApi;
import com.eltevio.dgc.entity.api.SearchAppApi;
import com.eltevio.xiaonei.activity.SoulAppDetailActivity;

/**
 * 选中一个社群：保存该社群的账号（之后进入时自动登录），打开社群详情进入
 */
class CommunityItemClickListener implements AdapterView.OnItemClickListener {
    final ChooseCommunityActivity activity;

    CommunityItemClickListener(ChooseCommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes checkApi.list, the same list the adapter was built from, so the tapped
        // row and the entry match.
        CheckHaveCommunityApi.InnerCommunityInfo info = activity.checkApi.list.get(position);
        activity.saveUserInfo(info.app_kind, activity.appName, activity.appPassword);
        // Fields the list entry does not carry are filled with 0 and empty strings.
        SearchAppApi.AppDetailInfo detail = new SearchAppApi.AppDetailInfo(info.app_kind, info.app_name, info.app_desc,
                info.app_logo, info.kind_num, info.user_num, 0, "", "");
        Intent intent = new Intent(activity, SoulAppDetailActivity.class);
        intent.putExtra("target_app_kind", detail);
        activity.startActivity(intent);
        // Finishing removes the chooser, so going back from the detail screen does not return
        // here.
        activity.finish();
    }
}
