/*
 * Click handler for an association member row: it starts PersonalActivity with the member's user
 * id under the "user_id" extra, using the context the adapter stored when it last inflated a row.
 */
package com.eltevio.xiaonei.ocmessage.adapter2;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.personal.PersonalActivity;
import com.eltevio.xiaonei.ocmessage.entity.AssociationApi;

class MemberClickListener implements View.OnClickListener {
    final AssociationApi.MemberItem member;
    final AssociationMemberAdapter adapter;

    MemberClickListener(AssociationMemberAdapter adapter, AssociationApi.MemberItem member) {
        this.adapter = adapter;
        this.member = member;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, PersonalActivity.class);
        intent.putExtra("user_id", member.getUserId());
        adapter.context.startActivity(intent);
    }

}
