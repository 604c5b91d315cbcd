/*
 * Shows the address a user can open on a computer for a given function and offers a button that
 * opens the QR scanner. The address is built from the Function_Id extra of the launching intent,
 * and views are looked up in initViews and tinted with the app's theme color. Tapping the button
 * starts the scanner and closes this screen.
 */
package com.eltevio.dgc.channel;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.activity.ZXingScannerActivity;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.widget.custom.OCTitleLayout;

import selnotia.gamecommunity.R;

/**
 * 电脑端访问页面
 */
public class PostPCRequestActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView pcNetTextView;

    private Button startScanButton;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_post_pc_request);
    }

    @Override
    protected void initViews() {
        pcNetTextView = (TextView) findViewById(R.id.tv_pc_net);
        // Without a non-empty Function_Id extra, the text view keeps the text the layout gives it.
        if (getIntent() != null) {
            String functionId = getIntent().getStringExtra("Function_Id");
            if (!TextUtils.isEmpty(functionId)) {
                pcNetTextView.setText("p.portal.example/" + functionId);
            }
        }
        startScanButton = (Button) findViewById(R.id.bt_start_scan);
        OCTitleLayout titleLayout = (OCTitleLayout) findViewById(R.id.custom_title_layout);
        titleLayout.setTitleText("电脑端访问");
        ((GradientDrawable) pcNetTextView.getBackground()).setColor(MainApplication.themeColor);
        ((GradientDrawable) startScanButton.getBackground()).setColor(getResources().getColor(R.color.color_3cbe24));
        ((GradientDrawable) startScanButton.getBackground()).setColor(MainApplication.themeColor);
        // The casts above require both backgrounds to be GradientDrawable shapes, or initViews
        // throws.
        startScanButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //启动二维码扫描
            case R.id.bt_start_scan:
                startActivity(new Intent(this, ZXingScannerActivity.class));
                // Finishing here takes this page off the back stack, so backing out of the scanner
                // does not return to it.
                finish();
                break;
        }
    }
}
