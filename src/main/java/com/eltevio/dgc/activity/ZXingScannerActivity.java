package com.eltevio.dgc.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.channel.PostPCRequestActivity;
import com.eltevio.dgc.entity.api.SearchAppApi;
import com.eltevio.dgc.entity.api.SoulDownloadApi;
import com.eltevio.xiaonei.activity.SoulAppDetailActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.waychel.tools.log.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import rx.Subscriber;
import selnotia.gamecommunity.R;

/**
 * 扫一扫：识别二维码（相机取景，或从相册选一张图片），社群二维码打开社群详情，电脑端的二维码打开电脑端访问页，其他内容直接显示
 * <p>
 * 相机取景要真机；这里的取景区不接相机，从相册选图的识别是完整的。
 */
public class ZXingScannerActivity extends BaseFragmentActivity {

    /**
     * Matched in onActivityResult to tell the album pick apart from other results.
     */
    static final int REQUEST_ALBUM = 11;

    private TextView resultText;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_zxing_scanner);
    }

    @Override
    protected void initViews() {
        resultText = (TextView) findViewById(R.id.tv_scanner_result);
        findViewById(R.id.iv_scanner_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_scanner_album).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_ALBUM);
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or one without a uri returns silently, with no toast.
        if (requestCode != REQUEST_ALBUM || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap bitmap = null;
        // The stream is closed either way. decodeStream gives null for data that is not an image,
        // which ends in the toast below.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Logger.error(e.getMessage(), e);
        } catch (OutOfMemoryError e) {
            bitmap = null;
        }
        String text;
        try {
            text = bitmap == null ? null : decode(bitmap);
        } catch (OutOfMemoryError e) {
            text = null;
        }
        if (text == null) {
            showToast("不能识别该图片！");
        } else {
            handleResult(text);
        }
    }

    /**
     * 识别图片中的二维码
     *
     * @return 二维码内容，识别不出时为 null
     */
    static String decode(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        Hashtable<DecodeHintType, Object> hints = new Hashtable<>();
        // The UTF-8 hint is used when reading text from the code. TRY_HARDER spends more time so
        // codes in busy pictures are still found.
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    /**
     * 扫描结果交给服务器判断：社群（灵魂下载）则打开社群详情，否则显示内容
     */
    final void handleResult(String text) {
        // The raw text stays on screen unless the server's answer leads to another page.
        resultText.setText(text);
        ApiClient.getMainApi().scanSoulDownload(text)
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle())
                .subscribe(new ScanSubscriber(this));
    }

    /**
     * Holds the activity only while the request is bound through bindToLifecycle.
     */
    static class ScanSubscriber extends Subscriber<SoulDownloadApi> {
        final ZXingScannerActivity activity;

        ScanSubscriber(ZXingScannerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onNext(SoulDownloadApi api) {
            // Only a true ret with kind "app" or "pc" opens a page. Any other answer leaves the
            // text shown and this page open.
            if (api.isRet() && "app".equals(api.ret_kind)) {
                SearchAppApi.AppDetailInfo info = new SearchAppApi.AppDetailInfo(api.app_kind, api.app_name, api.app_desc,
                        api.app_logo, api.kind_num, api.user_num, api.is_closed, api.first_img, api.shequn_type);
                Intent intent = new Intent(activity, SoulAppDetailActivity.class);
                intent.putExtra("target_app_kind", info);
                activity.startActivity(intent);
                activity.finish();
            } else if (api.isRet() && "pc".equals(api.ret_kind)) {
                // 电脑端的二维码：显示电脑端访问的地址
                activity.startActivity(new Intent(activity, PostPCRequestActivity.class).putExtra("Function_Id", api.url));
                activity.finish();
            }
        }

        @Override
        public void onError(Throwable e) {
            // Network and server errors are only shown as a toast; the scanned text stays.
            activity.showToast(e.getMessage());
        }

        @Override
        public void onCompleted() {
        }
    }
}
