/*
 * Opens CoinIntroductionActivity on click, starting it from CoinHeadAdapter's context field, which
 * must be set before any click.
 */
package com.eltevio.xiaonei.occoin.task;

import android.content.Intent;
import android.view.View;

import com.eltevio.xiaonei.occoin.CoinIntroductionActivity;

class IntroClickListener implements View.OnClickListener {
    final CoinHeadAdapter adapter;
    IntroClickListener(CoinHeadAdapter adapter){
        this.adapter=adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, CoinIntroductionActivity.class);
        adapter.context.startActivity(intent);
    }
}
