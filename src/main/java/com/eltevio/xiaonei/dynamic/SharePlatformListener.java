/*
 * Handles taps in the share-platform grid by position. Positions 0 to 4 map to WeChat Moments,
 * WeChat friends, QZone, QQ and Sina Weibo, and each calls requestShareUrl with both flags true.
 * The popup menu is dismissed after the request is started.
 */
package com.eltevio.xiaonei.dynamic;

import com.eltevio.dgc.adapter.GalleryAdapter;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

class SharePlatformListener implements GalleryAdapter.OnGalleryItemClickListener {

    final DynamicDetailInfoActivity activity;

    SharePlatformListener(DynamicDetailInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(String shadowString, int position) {
        switch (position) {
            case 0:
                activity.requestShareUrl(WechatMoments.NAME, true, true);
                break;
            case 1:
                activity.requestShareUrl(Wechat.NAME, true, true);
                break;
            case 2:
                activity.requestShareUrl(QZone.NAME, true, true);
                break;
            case 3:
                activity.requestShareUrl(QQ.NAME, true, true);
                break;
            case 4:
                activity.requestShareUrl(SinaWeibo.NAME, true, true);
                break;
            case 5:
                // Position 5 passes a null platform name instead of a ShareSDK NAME constant.
                activity.requestShareUrl(null, true, true);
                break;
        }
        // Positions outside 0 to 5 start no request but still reach this dismissal.
        if (null != activity.popupMenu && activity.popupMenu.isShowing()) {
            activity.popupMenu.dismiss();
        }
    }
}
