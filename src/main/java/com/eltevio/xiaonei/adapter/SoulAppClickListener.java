/*
 * Click handler for one SoulInfo row. It copies the app's fields into a
 * SearchAppApi.AppDetailInfo, passing an empty string and null as the last two arguments. It then
 * opens SoulAppDetailActivity with that object under the extra target_app_kind.
 */
package com.eltevio.xiaonei.adapter;

import android.content.Intent;
import android.view.View;

import com.eltevio.db.bean.SoulInfo;
import com.eltevio.dgc.entity.api.SearchAppApi;
import com.eltevio.xiaonei.activity.SoulAppDetailActivity;

class SoulAppClickListener implements View.OnClickListener {

    final SoulAdapter parent;
    final SoulInfo soulInfo;

    SoulAppClickListener(SoulAdapter parent, SoulInfo soulInfo) {
        this.parent = parent;
        this.soulInfo = soulInfo;
    }

    @Override
    public void onClick(View v) {
        SearchAppApi.AppDetailInfo appDetailInfo = new SearchAppApi.AppDetailInfo(soulInfo.getApp_kind(), soulInfo.getApp_name(),
                soulInfo.getApp_desc(), soulInfo.getLogo(), soulInfo.getKind_num(), soulInfo.getUser_num(),
                soulInfo.getIs_closed(), "", null);
        // The clicked view's context both builds and starts the intent, so the listener needs no
        // activity of its own.
        Intent intent = new Intent(v.getContext(), SoulAppDetailActivity.class);
        intent.putExtra("target_app_kind", appDetailInfo);
        v.getContext().startActivity(intent);
    }
}
