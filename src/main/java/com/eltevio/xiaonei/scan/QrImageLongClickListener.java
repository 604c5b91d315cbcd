/*
 * Handles a long press on an image that may hold a QR code. It builds a 700 by 700 image URL from
 * stored preference values and shows a dialog whose buttons are wired by ScanDialogListener.
 * saveImage and decodeQrCode are package-private, so other classes in this package can save the
 * image through Glide or read a QR code from a bitmap. handleResult sends decoded text either to a
 * web view or to a server lookup, and ScanResultSubscriber handles that lookup's reply. The
 * context must be a FragmentActivity, since it is cast for the dialog and is used to start
 * activities.
 */
package com.eltevio.xiaonei.scan;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import androidx.fragment.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.activity.MoreInfoWebViewActivity;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.xiaonei.common.FileUtils;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.AuthPhoneDialog;
import com.eltevio.superlink.SuperLinkWebView;
import com.waychel.tools.log.Logger;

import selnotia.gamecommunity.R;

import java.util.Hashtable;

public class QrImageLongClickListener implements View.OnLongClickListener {
	private String imageUrl;
	/**
	 * Package-private so ScanResultSubscriber can start activities from it.
	 */
	Context context;
	/**
	 * Only the value 1 makes onLongClick build a URL.
	 */
	private int mode;


	public QrImageLongClickListener(String userLogo, Context userInfoActivity, int lunGamePublishReasonMode) {
		imageUrl = userLogo;
		context = userInfoActivity;
		mode = lunGamePublishReasonMode;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public boolean onLongClick(View v) {
		// Stays null unless mode is 1, so for any other mode the dialog is shown with a null URL.
		String imgUrl = null;
		if (mode == 1) {
			// The logged URL is built without the 700 by 700 size and the false flag, so it can
			// differ from the URL actually used below.
			Logger.info("---------------------  长按图片 ----------------------  图片的url ： " + ImageUrlBuilder.build(v.getContext(), R.string.comm_cut_img_url, imageUrl, PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(),
					PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(),
					PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "selnotia_gamecommunity"));
			imgUrl = ImageUrlBuilder.build(v.getContext(), R.string.comm_cut_img_url, imageUrl, 700, 700, false, PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(),
					PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(),
					PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "selnotia_gamecommunity");
		}


		showImageDialog(imgUrl);


		// Returning true tells Android the long press was consumed, so no other long-click
		// handling runs for this view.
		return true;
	}

	private void showImageDialog(final String imgUrl) {
		// The cast throws ClassCastException if context is not a FragmentActivity; the dim amount
		// of 0.5 half-darkens the screen behind the dialog.
		AuthPhoneDialog.create(((FragmentActivity) context).getSupportFragmentManager())
				.setViewBinder(new ScanDialogListener(this, imgUrl))
				.setLayoutId(R.layout.dialog_scan_or_save).setDimAmount(0.5f).show();
	}


	/**
	 * 保存图片
	 */
	void saveImage(Context context, String imgUrl) {

		// The file name is the current time in milliseconds plus .jpg, so each save gets a new
		// name in the save directory.
		String path = FileUtils.getSaveDir() + "/" + System.currentTimeMillis() + ".jpg";
		// Disk and memory caches are both skipped so the image is fetched fresh, and SIZE_ORIGINAL
		// asks for the full image rather than a scaled one.
		Glide.with(context)
				.load(imgUrl)
				.asBitmap()
				.diskCacheStrategy(DiskCacheStrategy.NONE)
				.skipMemoryCache(true)
				.into(new SaveImageTarget(this, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL, path, context));

	}


	/**
	 * 解析二维码
	 */
	Result decodeQrCode(Bitmap bitmap, Hashtable<DecodeHintType, String> hints) {

		// Every ARGB pixel is copied row by row into one int array with stride w; a 700 by 700
		// bitmap needs 490,000 ints.
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
		// HybridBinarizer turns luminance into black and white using local thresholds rather than
		// one global cutoff.
		BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
		QRCodeReader reader = new QRCodeReader();
		try {
			return reader.decode(binaryBitmap, hints);

		} catch (NotFoundException e) {
			// Each failure, whether no code was found, a checksum failed or the format was bad, is
			// only logged, and control falls through to return null, so callers must check for
			// null.
			Logger.error(e.toString());
		} catch (ChecksumException e) {
			Logger.error(e.toString());
		} catch (FormatException e) {
			Logger.error(e.toString());
		} catch (Exception e) {
			Logger.error(e.toString());
		} finally {
			// reset runs after both a successful and a failed decode.
			reader.reset();
		}

		return null;
	}


	public void handleResult(Result rawResult) {
		// rawResult and its text must be non-null, since both are dereferenced without a check.
		Logger.info("rawResult:" + rawResult.getText());

		// Only text with this prefix whose last '/' sits at index 20 or earlier is opened
		// directly; all other text goes to the server lookup.
		if (rawResult.getText().startsWith("http://qrweb.example/") && rawResult.getText().lastIndexOf('/') <= 20) {
			if (!rawResult.getText().startsWith("http")) {
				openUrl("http://203.0.113.10:8020/wc/scanner_result.html?result=" + rawResult.getText() + "&format=" + rawResult.getBarcodeFormat().toString());
			} else {
				//判断是否为超链接,不是则用网页打开
				if (!SuperLinkWebView.tryOpen(context, rawResult.getText())) {
					openUrl(rawResult.getText());
				}
			}
		} else {
			// The scanned text is sent to the server, and ScanResultSubscriber receives the reply.
			ApiClient.getMainApi().scanSoulDownload(rawResult.getText()).compose(SchedulerTransformers.ioMainDelayError()).subscribe(new ScanResultSubscriber(this));
		}


	}


	private void openUrl(String url) {
		// Uses the application context for the vibrator and buzzes for 300 ms before the page
		// opens.
		Vibrator vibrator = (Vibrator) MainApplication.getAppContext().getSystemService(MainApplication.getAppContext().VIBRATOR_SERVICE);
		vibrator.vibrate(300);
		Intent intent = new Intent();
		intent.setClass(context, MoreInfoWebViewActivity.class);
		Bundle bundle = new Bundle();
		// The URL sits in a Bundle under the extra "data" rather than directly on the intent, so
		// the receiving activity must read it from that bundle.
		bundle.putString("load_url", url);
		intent.putExtra("data", bundle);
		context.startActivity(intent);
	}


}
