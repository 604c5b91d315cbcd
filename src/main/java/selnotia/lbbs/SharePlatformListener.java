/*
 * Maps a tap in the share gallery to a platform, then closes the share menu. Positions 0 to 5 pass
 * the WechatMoments, Wechat, QZone, QQ or SinaWeibo name, or null, to activity.fetchComments,
 * always with both flags true. Any other position calls nothing but still closes the menu.
 */
package selnotia.lbbs;

import com.eltevio.dgc.adapter.GalleryAdapter;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

class SharePlatformListener implements GalleryAdapter.OnGalleryItemClickListener {
    final LbbsPostViewActivity activity;

    SharePlatformListener(final LbbsPostViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(String clickString, int position) {
        switch (position) {
            case 0:
                activity.fetchComments(WechatMoments.NAME, true, true);
                break;
            case 1:
                activity.fetchComments(Wechat.NAME, true, true);
                break;
            case 2:
                activity.fetchComments(QZone.NAME, true, true);
                break;
            case 3:
                activity.fetchComments(QQ.NAME, true, true);
                break;
            case 4:
                activity.fetchComments(SinaWeibo.NAME, true, true);
                break;
            case 5:
                // Position 5 passes no platform name.
                activity.fetchComments(null, true, true);
                break;
            default:
                break;
        }
        // 关闭弹框
        if (activity.shareMenu != null && activity.shareMenu.isShowing()) {
            // Dismiss runs only when the menu exists and is showing, so a menu that was never
            // created or is already closed is left alone.
            activity.shareMenu.dismiss();
        }

    }
}
