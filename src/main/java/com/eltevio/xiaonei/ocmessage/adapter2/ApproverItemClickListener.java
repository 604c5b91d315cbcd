/*
 * Opens the personal page of the tapped applicant, sending its user id as the "user_id" extra.
 */
package com.eltevio.xiaonei.ocmessage.adapter2;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.personal.PersonalActivity;
import com.eltevio.xiaonei.ocmessage.entity.AssociationApi;

class ApproverItemClickListener implements View.OnClickListener {

        final ApproverItemAdapter adapter;

        final AssociationApi.ApproverItem item;

        ApproverItemClickListener(ApproverItemAdapter adapter, AssociationApi.ApproverItem item) {
            this.adapter = adapter;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            //进入相应的个人中心
            Intent intent = new Intent(adapter.context ,PersonalActivity.class);
            intent.putExtra("user_id",item.getUserId());
            // The context comes from the adapter's createViewHolder, which runs before bind
            // attaches this listener, so it is set by the time of a tap.
            adapter.context.startActivity(intent);
        }
    }
