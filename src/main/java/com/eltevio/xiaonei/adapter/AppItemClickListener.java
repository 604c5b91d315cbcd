/*
 * Handles a tap on one search result row. With no fragment manager in the adapter it opens
 * SoulAppDetailActivity for the tapped app, and first saves inviter data to preferences when the
 * row is the first one and carries an inviter uid. Otherwise it asks the adapter to show the join
 * dialog.
 */
package com.eltevio.xiaonei.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.eltevio.dgc.entity.api.SearchAppApi;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.xiaonei.activity.SoulAppDetailActivity;

class AppItemClickListener implements View.OnClickListener {

    final int position;
    final SearchAppApi.AppDetailInfo appInfo;
    final ViewGroup parent;
    final AppSearchAdapter adapter;

    AppItemClickListener(AppSearchAdapter adapter, int position, SearchAppApi.AppDetailInfo appInfo, ViewGroup parent) {
        this.adapter = adapter;
        this.position = position;
        this.appInfo = appInfo;
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // A null fragmentManager comes from the no-argument adapter constructor, and only the
        // detail screen can be opened then, because showJoinDialog needs a manager to show its
        // dialog.
        if (adapter.fragmentManager == null) {
            if (position == 0 && !TextUtils.isEmpty(appInfo.inviter_uid)) {
                PrefsHelper myHelper = PrefsHelper.getInstance();
                // remember the inviter data of this app kind
                myHelper.putString(appInfo.app_kind, appInfo.inviter_uid);
                // The key is the part of app_kind after the first underscore, so "a_game" gives
                // "game". With no underscore, indexOf returns -1 and the whole string is used.
                myHelper.putInt2(appInfo.app_kind.substring(appInfo.app_kind.indexOf("_") + 1), 3);
                myHelper.putString("invited_uid", appInfo.invite_pw);
            }
            Intent intent = new Intent(v.getContext(), SoulAppDetailActivity.class);
            // The whole AppDetailInfo travels as the extra, so the detail screen gets it without
            // fetching it again.
            intent.putExtra("target_app_kind", appInfo);
            v.getContext().startActivity(intent);
        }
        else {
            adapter.showJoinDialog(appInfo, parent.getContext());
        }
    }
}
