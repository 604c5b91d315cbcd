/*
 * Screen for editing a community's description. Save starts disabled. The text passed in
 * "extra_data" fills the field, and the remaining count is computed from a 140-character limit.
 * DescTextWatcher handles later edits, and the save and back buttons use their own listener
 * classes.
 */
package com.eltevio.dgc.activity;

import android.os.Build;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.util.ThemeUtil;
import com.waychel.tools.util.StatusBarTintManager;

import selnotia.gamecommunity.R;

public class EditCommunityDescActivity extends BaseFragmentActivity {
    @Override
    protected void initContentView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarTintManager tintManager = new StatusBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            if (ThemeUtil.setStatusBarDarkMode(this, true) || ThemeUtil.setStatusBarDarkIcon(this, true)) {
                tintManager.setStatusBarTintResource(R.color.xn_title_bg_color);
            }else {
                tintManager.setStatusBarTintResource(R.color.black);
            }
        }
        setContentView(R.layout.activity_edit_community_desc);
    }

    EditText descEt;
    TextView limitTv;
    TextView saveTv;

    @Override
    protected void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(new DescBackClickListener(this));
        limitTv = (TextView) findViewById(R.id.tv_limit);
        saveTv = (TextView) findViewById(R.id.tv_save);
        saveTv.setOnClickListener(new DescSaveClickListener(this));

        saveTv.setEnabled(false);

        descEt = (EditText) findViewById(R.id.et_desc);
        descEt.setSingleLine(false);
        String desc = getIntent().getStringExtra("extra_data");
        if (!TextUtils.isEmpty(desc)) {
            // The remaining count is 140 minus the current length; a 40-character description
            // gives 100. With no extra, the count label and the field are left as the layout set
            // them.
            int limit = 140 - desc.length();
            descEt.setMaxEms(limit);
            limitTv.setText("还剩" + limit + "/字");
            descEt.setText(desc);
        }

        descEt.addTextChangedListener(new DescTextWatcher(this));
    }

    @Override
    protected void initData() {

    }
}
