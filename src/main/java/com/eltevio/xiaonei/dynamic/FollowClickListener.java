/*
 * Click handler for a list item's follow button that forwards the item's uid, the holder's
 * concernButton and the item itself to the adapter's followUser.
 */
package com.eltevio.xiaonei.dynamic;

import android.view.View;

import com.eltevio.dgc.entity.api.PersonalDynamicApi;

class FollowClickListener implements View.OnClickListener {

    final DynamicPicTextAdapter outer;
    final PersonalDynamicApi.DynamicInfo data;
    /**
     * The holder is captured when the listener is created, so the button passed on is the one
     * bound at that time.
     */
    final DynamicPicTextAdapter.DynamicViewHolder holder;

    FollowClickListener(
            DynamicPicTextAdapter outer,
            PersonalDynamicApi.DynamicInfo data,
            DynamicPicTextAdapter.DynamicViewHolder holder) {
        this.outer = outer;
        this.data = data;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        outer.followUser(data.uid, holder.concernButton, data);
    }
}
