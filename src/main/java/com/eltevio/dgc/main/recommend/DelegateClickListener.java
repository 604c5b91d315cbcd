/*
 * Forwards a tap on a FAQ picture to the enclosing FAQ adapter, which opens the detail for the
 * picture adapter's qaId.
 */
package com.eltevio.dgc.main.recommend;

import android.view.View;

class DelegateClickListener implements View.OnClickListener {
    final RecommendFaqAdapter.FaqPicAdapter outer;

    DelegateClickListener(RecommendFaqAdapter.FaqPicAdapter outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        outer.outer.openFaqDetail(outer.qaId);
    }
}
