/*
 * Receives the server's reply for scanned text that was not opened as a URL, and opens an app
 * detail screen only when the reply reports an app.
 */
package com.eltevio.xiaonei.scan;

import android.content.Intent;

import com.eltevio.dgc.entity.api.SearchAppApi;
import com.eltevio.dgc.entity.api.SoulDownloadApi;
import com.eltevio.xiaonei.activity.SoulAppDetailActivity;
import com.waychel.tools.log.Logger;

import rx.Subscriber;

/**
 * A raw Subscriber, so onNext receives Object and must cast it.
 */
class ScanResultSubscriber extends Subscriber {
	final QrImageLongClickListener owner;

	ScanResultSubscriber(QrImageLongClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onCompleted() {

	}

	/**
	 * Failures produce no action here.
	 */
	@Override
	public void onError(Throwable e) {

	}

	@Override
	public void onNext(Object o) {
		// Throws ClassCastException if the stream emits anything other than SoulDownloadApi.
		handleDownloadResult((SoulDownloadApi) o);
	}

	public void handleDownloadResult(SoulDownloadApi soulDownloadApi) {
		Logger.info("ZXingScannerActivity -> onNext: ------------- " + soulDownloadApi);
		// ret_kind is read only when isRet is true and must then be non-null; any kind other than
		// "app" is ignored.
		if (soulDownloadApi.isRet() && soulDownloadApi.ret_kind.equals("app")) {
			// Copies the reply's fields into an AppDetailInfo, which travels to
			// SoulAppDetailActivity as the extra "target_app_kind".
			SearchAppApi.AppDetailInfo appDetailInfo = new SearchAppApi.AppDetailInfo(soulDownloadApi.app_kind, soulDownloadApi.app_name, soulDownloadApi.app_desc, soulDownloadApi.app_logo, soulDownloadApi.kind_num, soulDownloadApi.user_num, soulDownloadApi.is_closed, soulDownloadApi.first_img, soulDownloadApi.shequn_type);
			Intent intent = new Intent(owner.context, SoulAppDetailActivity.class);
			intent.putExtra("target_app_kind", appDetailInfo);
			owner.context.startActivity(intent);
		}
	}


}
