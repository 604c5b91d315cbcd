/*
 * Rx subscriber for an app lookup response. When the response succeeds and its ret_kind is "app",
 * the app details it carries are packed into a SearchAppApi.AppDetailInfo. SoulAppDetailActivity
 * is then opened with that info from the long-click holder's context. Any other response does
 * nothing, and onCompleted and onError are empty.
 */
package com.eltevio.xiaonei.common;

import android.content.Intent;

import com.eltevio.dgc.entity.api.SearchAppApi;
import com.eltevio.dgc.entity.api.SoulDownloadApi;
import com.eltevio.xiaonei.activity.SoulAppDetailActivity;
import com.waychel.tools.log.Logger;

import rx.Subscriber;

/** 查询灵魂APP的处理 */
class SoulAppSubscriber extends Subscriber<SoulDownloadApi> {
    final PostContentRenderer.ContentLongClickListener owner;

    SoulAppSubscriber(PostContentRenderer.ContentLongClickListener r) {
        super();
        this.owner = r;
    }

    @Override
    public void onCompleted() {}

    @Override
    public void onError(Throwable e) {}

    @Override
    public void onNext(SoulDownloadApi soulDownloadApi) {
        handleResult(soulDownloadApi);
    }

    public void handleResult(SoulDownloadApi soulDownloadApi) {
        Logger.debug("ZXingScannerActivity -> onNext: ------------- " + soulDownloadApi);
        // Both checks must pass. The details travel under the "target_app_kind" extra, so the
        // receiving activity must read that same key.
        if (soulDownloadApi.isRet()) {
            if (soulDownloadApi.ret_kind.equals("app"))// 灵魂APP
            {
                SearchAppApi.AppDetailInfo appDetailInfo =
                        new SearchAppApi.AppDetailInfo(soulDownloadApi.app_kind, soulDownloadApi.app_name,
                                soulDownloadApi.app_desc, soulDownloadApi.app_logo, soulDownloadApi.kind_num,
                                soulDownloadApi.user_num, soulDownloadApi.is_closed, soulDownloadApi.first_img,
                                soulDownloadApi.shequn_type);
                Intent it = new Intent(owner.context, SoulAppDetailActivity.class);
                it.putExtra("target_app_kind", appDetailInfo);
                owner.context.startActivity(it);
            }
        }

    }
}
