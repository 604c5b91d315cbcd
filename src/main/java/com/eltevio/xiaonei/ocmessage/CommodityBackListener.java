/*
 * Click handler that ends the commodity screen by finishing its stored activity, whatever view was
 * clicked.
 */
package com.eltevio.xiaonei.ocmessage;

import android.view.View;

final class CommodityBackListener implements View.OnClickListener{

    private final CommodityActivity activity;

    CommodityBackListener(CommodityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
