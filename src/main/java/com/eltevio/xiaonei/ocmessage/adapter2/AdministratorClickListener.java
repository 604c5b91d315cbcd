/*
 * Opens the personal page of one administrator when its row is tapped, passing that item's user id
 * as the "user_id" extra.
 */
package com.eltevio.xiaonei.ocmessage.adapter2;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.personal.PersonalActivity;
import com.eltevio.xiaonei.ocmessage.entity.AssociationApi;

class AdministratorClickListener implements View.OnClickListener {

    final AdministratorItemAdapter adapter;
    final AssociationApi.AdministratorItem item;

        AdministratorClickListener(AdministratorItemAdapter adapter, AssociationApi.AdministratorItem item) {
            this.adapter = adapter;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            //进入相应的个人中心
            Intent intent = new Intent(adapter.context ,PersonalActivity.class);
            intent.putExtra("user_id",item.getUserId());
            // adapter.context is set when the adapter creates a view holder, which has already
            // happened for any row that can be tapped, because the listener is attached in bind.
            adapter.context.startActivity(intent);
        }
    }
