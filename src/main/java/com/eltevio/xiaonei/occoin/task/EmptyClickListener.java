/*
 * A click handler that does nothing; setting it still makes the row clickable.
 */
package com.eltevio.xiaonei.occoin.task;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final RankAdapter adapter;

    EmptyClickListener(RankAdapter adapter){
        this.adapter=adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
