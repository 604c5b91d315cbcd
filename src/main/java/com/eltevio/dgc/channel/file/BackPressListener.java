/*
 * Click handler for back navigation: it moves the content pager back one page, or on the first
 * page asks for exit confirmation.
 */
package com.eltevio.dgc.channel.file;

import android.view.View;

import com.eltevio.dgc.widget.common.OcAlertDialog;

class BackPressListener implements View.OnClickListener {
    final PostFileActivity activity;

    BackPressListener(PostFileActivity filepostactivity) {
        activity = filepostactivity;
    }

    @Override
    public void onClick(View view) {
        int currentItem = activity.contentPager.getCurrentItem();
        // Page index 0 is the first step; for example, a click on page 2 shows page 1.
        if (currentItem > 0) {
            activity.setCurrentPage(currentItem - 1);
        } else {
            new OcAlertDialog.Builder(activity).setTitle("提示").setMessage("确认退出？").setPositiveButton("确定", new ExitConfirmListener(this)).show2(activity.getSupportFragmentManager());
        }
    }
}
