/*
 * Fills the community page with the community's profile, member and channel counts, address, store
 * badges, admins and QR code. The QR code and address are written both to the visible page and to
 * the share-image views.
 */
package com.eltevio.dgc.activity;

import android.view.View;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.CommunityPageApi;
import com.eltevio.dgc.util.ImageLoader;

/**
 * 社区页：社区资料、管理员、社区地址和二维码（页面与分享图片上的二维码相同）
 */
class CommunityInfoSubscriber extends ApiSubscriber<CommunityPageApi> {

    private final CommunityPageActivity activity;

    CommunityInfoSubscriber(CommunityPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(CommunityPageApi page) {
        // A null page returns without dismissing the dialog.
        if (page == null) {
            return;
        }
        if (!page.isRet()) {
            activity.loadingDialog.showError(page.getMsg());
            return;
        }
        ImageLoader.load(activity, page.getApp_logo(), activity.iconIv);
        ImageLoader.load(activity, page.getFirst_img(), activity.bgIv);
        activity.idTv.setText("ID：" + page.getShequn_id());
        activity.nameTv.setText(page.getApp_name());
        activity.memberNumTv.setText("成员：" + page.getUser_cnt());
        activity.channelNumTv.setText("频道：" + page.getKind_cnt());
        activity.briefTv.setText(page.getApp_desc());
        activity.linkTv.setText(page.getShequn_url());
        // Both store badges are shown or hidden together from the single isApp_store flag.
        int storeVisibility = page.isApp_store() ? View.VISIBLE : View.GONE;
        activity.androidIv.setVisibility(storeVisibility);
        activity.iosIv.setVisibility(storeVisibility);
        // The same QR URL feeds codeIv here and photoCodeIv below, which keeps the page and the
        // share image identical.
        ImageLoader.load(activity, page.getQrcode_url(), activity.codeIv);
        activity.photoNameTv.setText(page.getApp_name());
        activity.photoLinkTv.setText(page.getShequn_url());
        ImageLoader.load(activity, page.getQrcode_url(), activity.photoCodeIv);
        activity.adapter.setAdmins(page.getM_list());
        // Dismissed only after every view is filled, so the dialog covers partly filled content.
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onCompleted() {
    }

    @Override
    protected void onError(ApiException e) {
        activity.loadingDialog.showError(e.getMessage());
    }
}
