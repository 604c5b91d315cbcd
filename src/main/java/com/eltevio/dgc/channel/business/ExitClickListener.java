/*
 * Asks before leaving the goods posting screen: a click opens an alert whose only button, the
 * positive one, runs ExitConfirmClickListener, which finishes the activity.
 */
package com.eltevio.dgc.channel.business;

import android.view.View;

import com.eltevio.dgc.widget.common.OcAlertDialog;

class ExitClickListener implements View.OnClickListener {
    final PostGoodsActivity activity;

    ExitClickListener(PostGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new OcAlertDialog.Builder(activity).setTitle("提示").setMessage("确认退出？").setPositiveButton("确定", new ExitConfirmClickListener(this)).show2(activity.getSupportFragmentManager());
    }
}
