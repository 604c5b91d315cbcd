/*
 * Lets the user edit a community name and returns it to the caller as a result. The current name
 * arrives in the extra "extra_data". A text watcher enables save only for names of 1 to 10
 * characters that contain none of the listed bracket, hash, star or hyphen characters. Saving
 * returns the trimmed text under the same extra key with RESULT_OK.
 */
package com.eltevio.dgc.activity;

import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.util.ThemeUtil;
import com.waychel.tools.util.StatusBarTintManager;
import selnotia.gamecommunity.R;

public class EditCommunityNameActivity extends BaseFragmentActivity {

    EditText nameEdit;

    TextView saveButton;

    @Override
    protected void initContentView() {
        // The tint manager is only set up on API 19 and above.
        if (Build.VERSION.SDK_INT >= 19) {
            StatusBarTintManager tintManager = new StatusBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            // Uses the title background colour when either dark-mode call reports success,
            // otherwise falls back to black.
            if (ThemeUtil.setStatusBarDarkMode(this, true) || ThemeUtil.setStatusBarDarkIcon(this, true)) {
                tintManager.setStatusBarTintResource(R.color.xn_title_bg_color);
            } else {
                tintManager.setStatusBarTintResource(R.color.black);
            }
        }
        setContentView(R.layout.activity_edit_community_name);
    }

    @Override
    protected void initViews() {
        //回退事件
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        saveButton = (TextView) findViewById(R.id.tv_save);
        saveButton.setOnClickListener(v -> {
            Intent data=new Intent();
            // The returned name is trimmed, so the caller never receives leading or trailing
            // spaces, even though the length check counts them.
            data.putExtra("extra_data",nameEdit.getText().toString().trim());
            setResult(RESULT_OK,data);
            finish();
        });
        // Save starts disabled. The prefilled text is set before the watcher is attached, so an
        // unchanged name cannot be saved until the user edits it.
        saveButton.setEnabled(false);

        nameEdit = (EditText) findViewById(R.id.et_desc);
        String nameString = getIntent().getStringExtra("extra_data");
        if (!TextUtils.isEmpty(nameString)) {
            nameEdit.setText(nameString);
        }

        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int len = s.length();
                // Any listed character either splits the text into more than one piece or leaves
                // an empty first piece. For example, "abc(d" gives two pieces and "#abc" gives an
                // empty first one, and both reject the name.
                String[] strs = s.toString().split("[#（）()【】☆\\-\\[\\]]");
                if (len == 0 || TextUtils.isEmpty(strs[0]) || strs.length > 1 || len > 10) {
                    saveButton.setEnabled(false);
                    saveButton.setTextColor(getResources().getColor(R.color.color_text_h));
                    // Only an overlong name recolours the input; rejected characters keep the
                    // normal colour.
                    if (len > 10) {
                        nameEdit.setTextColor(getResources().getColor(R.color.color_text_d));
                    } else {
                        nameEdit.setTextColor(getResources().getColor(R.color.color_text_b));
                    }
                } else {
                    saveButton.setEnabled(true);
                    saveButton.setTextColor(getResources().getColor(R.color.color_text_b));
                    nameEdit.setTextColor(getResources().getColor(R.color.color_text_b));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {

    }
}
