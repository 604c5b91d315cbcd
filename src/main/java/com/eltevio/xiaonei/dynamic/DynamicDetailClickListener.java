/*
 * Click handler for one item in the picture-and-text list: a click asks the owning adapter to open
 * the detail screen for that item's dynamic_id.
 */
package com.eltevio.xiaonei.dynamic;

import android.view.View;

import com.eltevio.dgc.entity.api.PersonalDynamicApi;

class DynamicDetailClickListener implements View.OnClickListener {

    final DynamicPicTextAdapter outer;
    final PersonalDynamicApi.DynamicInfo data;

    DynamicDetailClickListener(DynamicPicTextAdapter outer,
            PersonalDynamicApi.DynamicInfo data) {
        this.outer = outer;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        outer.openDynamicDetail(data.dynamic_id);
    }
}
