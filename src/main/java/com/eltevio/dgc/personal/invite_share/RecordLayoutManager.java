/*
 * A vertical linear layout manager that refuses vertical scrolling, so the list lays out every row
 * and the enclosing scroll view does all the scrolling.
 */
package com.eltevio.dgc.personal.invite_share;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 邀请记录列表放在 NestedScrollView 中：列表自身不滚动，由外层统一滚动
 */
class RecordLayoutManager extends LinearLayoutManager {

    RecordLayoutManager(Context context, Activity host) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
