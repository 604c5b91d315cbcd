/*
 * Opens the coin tasks screen from the activity that hosts the coin fragment. The fragment must be
 * attached, because getAttachedActivity returns getActivity, which is null once the fragment is
 * detached.
 */
package com.eltevio.dgc.fragment.wallet;

import android.content.Intent;
import android.view.View;

import com.eltevio.xiaonei.occoin.TasksActivity;

class CoinTasksClickListener implements View.OnClickListener {
    private final CoinFragment fragment;

    CoinTasksClickListener(CoinFragment coinFragment) {
        fragment = coinFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getAttachedActivity(), TasksActivity.class);
        fragment.getAttachedActivity().startActivity(intent);
    }
}
