/*
 * A post screen for picture channels that reuses PostedNewActivity but requires at least one
 * picture before publishing.
 */
package com.eltevio.dgc.activity;

import android.text.TextUtils;

import selnotia.gamecommunity.R;

/**
 * 图片频道发帖（k_status 2，大图展示）：至少一张图片。
 * 传入：pindao_info 频道，或 kind_id 频道id（瀑布流页）；activity_action 2。
 */
public class PicCirclePostActivity extends PostedNewActivity {
    static final int PICTURE_CHANNEL = 2;

    @Override
    protected void initViews() {
        super.initViews();
        // When no channel extra set kindId, the id comes from "kind_id" and the channel type is
        // forced to 2.
        if (TextUtils.isEmpty(kindId)) {
            kindId = getIntent().getStringExtra("kind_id");
            kStatus = PICTURE_CHANNEL;
        }
    }

    @Override
    protected void publish() {
        // Checked before the parent's checks, so an empty picture list stops here even when
        // subject and content are filled.
        if (pictures.isEmpty()) {
            showToast(getString(R.string.oc_post_add_picture_toast));
            return;
        }
        super.publish();
    }
}
