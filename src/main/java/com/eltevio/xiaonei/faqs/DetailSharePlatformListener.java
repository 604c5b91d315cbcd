/*
 * Maps a tap in the share gallery to a share platform and asks the activity to fetch a share URL
 * for it. Positions 0 to 5 select, in order, WeChat Moments, WeChat, QZone, QQ, Sina Weibo and a
 * null platform. The clicked label is ignored, so the gallery's item order must match this switch.
 * After any tap the more menu is dismissed if showing.
 */
package com.eltevio.xiaonei.faqs;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.eltevio.dgc.adapter.GalleryAdapter;

class DetailSharePlatformListener implements GalleryAdapter.OnGalleryItemClickListener {
    final FAQsDetailActivity activity;

    DetailSharePlatformListener(FAQsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(String name, int position) {
        // For example, position 3 calls fetchShareUrl with QQ.NAME; positions outside 0 to 5 fetch
        // nothing.
        switch (position) {
            case 0:
                this.activity.fetchShareUrl(WechatMoments.NAME, true, true);
                break;
            case 1:
                this.activity.fetchShareUrl(Wechat.NAME, true, true);
                break;
            case 2:
                this.activity.fetchShareUrl(QZone.NAME, true, true);
                break;
            case 3:
                this.activity.fetchShareUrl(QQ.NAME, true, true);
                break;
            case 4:
                this.activity.fetchShareUrl(SinaWeibo.NAME, true, true);
                break;
            case 5:
                // no platform: share through the system chooser
                this.activity.fetchShareUrl(null, true, true);
                break;
            default:
                break;
        }

        // This runs after the switch, so even an unmatched position closes the menu.
        if (this.activity.moreMenu != null && this.activity.moreMenu.isShowing()) {
            this.activity.moreMenu.dismiss();
        }

    }
}
