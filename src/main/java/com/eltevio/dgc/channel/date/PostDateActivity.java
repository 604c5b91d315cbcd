/*
 * Reuses TradePostActivity's posting flow unchanged and only replaces the heading text after the
 * parent has set up its views.
 */
package com.eltevio.dgc.channel.date;

import android.widget.TextView;

import com.eltevio.dgc.activity.TradePostActivity;

import selnotia.gamecommunity.R;

/**
 * 约服务频道发帖（k_status 256）：与交易帖相同的两步，第二步设置服务价格和可预约次数。
 * 传入：pindao_info 频道
 */
public class PostDateActivity extends TradePostActivity {

    @Override
    protected void initViews() {
        super.initViews();
        ((TextView) findViewById(R.id.posted_title)).setText("发布约服务");
    }
}
