/*
 * Click handler for one search or scanner row. It starts an activity chosen by the entity's type
 * and ignores any other type.
 */
package com.eltevio.dgc.fragment;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.ZXingScannerActivity;
import com.eltevio.dgc.entity.SearchAndScannerEntity;
import com.eltevio.xiaonei.activity.SoulChangeActivity;

class SearchItemClickListener implements View.OnClickListener {
    final SearchAndScannerAdapter adapter;
    final SearchAndScannerEntity entity;

    SearchItemClickListener(SearchAndScannerAdapter adapter, SearchAndScannerEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // Type 1 opens SoulChangeActivity and type 2 opens ZXingScannerActivity; a tap on any
        // other type does nothing.
        switch (entity.getType()) {
            case 1:
                Intent intent = new Intent();
                intent.setClass(v.getContext(), SoulChangeActivity.class);
                v.getContext().startActivity(intent);
                break;
            case 2:
                // The intent is built with the adapter's captured context but started from the
                // clicked view's context.
                v.getContext().startActivity(new Intent(adapter.context, ZXingScannerActivity.class));
                break;
        }
    }
}
