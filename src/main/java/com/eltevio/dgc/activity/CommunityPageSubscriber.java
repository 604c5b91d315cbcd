/*
 * Fills the community info page from page responses. Each successful page is stored in
 * communityPageApi and then written into the views.
 */
package com.eltevio.dgc.activity;

import android.view.View;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.CommunityPageApi;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.prefs.PrefsHelper;

/**
 * 社区信息：显示社区资料、二维码和地址（先显示缓存，再显示最新数据）
 */
class CommunityPageSubscriber extends ApiSubscriber<CommunityPageApi> {

    private final CommunityInfoActivity activity;

    CommunityPageSubscriber(CommunityInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(CommunityPageApi page) {
        // Null or failed pages are ignored, so views already filled by an earlier response stay as
        // they are.
        if (page == null || !page.isRet()) {
            return;
        }
        activity.communityPageApi = page;
        activity.communityNameText.setText(page.getApp_name());
        // This name comes from the saved app name in PrefsHelper, not from the page response.
        activity.enNameText.setText(PrefsHelper.getInstance().getAppName());
        ImageLoader.load(activity, page.getApp_logo(), activity.communityLogo);
        activity.memNumText.setText("成员：" + page.getUser_cnt());
        activity.channelNumText.setText("频道：" + page.getKind_cnt());
        activity.introduceText.setText(page.getApp_desc());
        // The member count appears twice: as "成员：" text and again with a "人" suffix in another
        // view.
        activity.communityMemNumText.setText(page.getUser_cnt() + "人");
        ImageLoader.load(activity, page.getQrcode_url(), activity.qrImage);
        activity.urlText.setText(page.getShequn_url());
        int storeVisibility = page.isApp_store() ? View.VISIBLE : View.GONE;
        activity.androidIcon.setVisibility(storeVisibility);
        activity.iosIcon.setVisibility(storeVisibility);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    protected void onError(ApiException e) {
        activity.showToast(e.getMessage());
    }
}
