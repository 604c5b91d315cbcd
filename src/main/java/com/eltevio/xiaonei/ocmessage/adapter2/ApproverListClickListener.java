/*
 * Sends the full applicant list to MemberNormalListActivity when the summary row is tapped. Each
 * ApproverItem becomes a Gson JSON string in the "data" string-list extra, labelled with list_type
 * "ApproverList", and the activity is started from the adapter's stored context.
 */
package com.eltevio.xiaonei.ocmessage.adapter2;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.eltevio.xiaonei.ocmessage.MemberNormalListActivity;
import com.eltevio.xiaonei.ocmessage.entity.AssociationApi;

import java.util.ArrayList;

/**
 * 申请人列表的OnClick
 */

class ApproverListClickListener implements View.OnClickListener {

    final ApproverListAdapter adapter;

    final ApproverList list;

    ApproverListClickListener(ApproverListAdapter adapter, ApproverList list) {
        this.adapter = adapter;
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, MemberNormalListActivity.class);
        intent.putExtra("list_type", "ApproverList");
        //整个申请人列表
        ArrayList<String> jsonList = new ArrayList<>();
        Gson gson = new Gson();
        // Serialization reads fields directly, so a value stored through a redirecting setter such
        // as setUserName appears under mobile, not userName.
        for (AssociationApi.ApproverItem approverItem : list.getApprovers()) {
            jsonList.add(gson.toJson(approverItem));
        }
        intent.putStringArrayListExtra("data", jsonList);
        adapter.context.startActivity(intent);
    }
}
