/*
 * Declares an activity on BaseFragmentActivity whose content, view and data setup hooks all do
 * nothing.
 */
package com.eltevio.dgc.main.member;

import com.eltevio.dgc.activity.basic.BaseFragmentActivity;

public class ViolationOfUsersActivity extends BaseFragmentActivity {
    @Override
    protected void initContentView() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }
}
