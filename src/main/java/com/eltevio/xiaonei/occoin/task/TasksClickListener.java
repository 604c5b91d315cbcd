/*
 * Opens TasksActivity on click, using CoinHeadAdapter's context field both to build the intent and
 * to start it.
 */
package com.eltevio.xiaonei.occoin.task;

import android.content.Intent;
import android.view.View;

import com.eltevio.xiaonei.occoin.TasksActivity;

class TasksClickListener implements View.OnClickListener {
    final CoinHeadAdapter adapter;

    TasksClickListener(CoinHeadAdapter adapter){
        this.adapter=adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, TasksActivity.class);
        adapter.context.startActivity(intent);
    }
}
