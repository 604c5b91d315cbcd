package com.eltevio.xiaonei.occoin;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * 创世币页：打开创世币介绍
 */
class OCCoinInfoClickListener implements View.OnClickListener {
    /**
     * Clicks open the introduction through this fragment, so it must be attached to its activity
     * when clicked.
     */
    final Fragment fragment;

    OCCoinInfoClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(v.getContext(), CoinIntroductionActivity.class));
    }
}
