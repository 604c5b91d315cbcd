/*
 * Opens MemberNormalListActivity with the whole administrator list when the row is tapped. Each
 * item is turned into a JSON string with Gson, and the strings travel as the string-list extra
 * "data", tagged with list_type "AdministratorList".
 */
package com.eltevio.xiaonei.ocmessage.adapter2;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.eltevio.xiaonei.ocmessage.MemberNormalListActivity;
import com.eltevio.xiaonei.ocmessage.entity.AssociationApi;

import java.util.ArrayList;

class AdministratorListClickListener implements View.OnClickListener {

    final AdministratorListAdapter adapter;

    final AdministratorList data;

    AdministratorListClickListener(AdministratorListAdapter adapter, AdministratorList data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, MemberNormalListActivity.class);
        intent.putExtra("list_type", "AdministratorList");
        //整个管理员列表
        ArrayList<String> jsonList = new ArrayList<>();
        Gson gson = new Gson();
        // An empty list yields an empty extra, and a null list throws here. Gson writes fields
        // under their Java names and leaves out null ones by default.
        for (AssociationApi.AdministratorItem administrator : data.getAdministrators()) {
            jsonList.add(gson.toJson(administrator));
        }
        intent.putStringArrayListExtra("data", jsonList);
        adapter.context.startActivity(intent);
    }
}
