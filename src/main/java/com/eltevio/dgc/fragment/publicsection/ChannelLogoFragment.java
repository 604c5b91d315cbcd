/*
 * Wizard step for the channel icon: the text input is hidden, and tapping the logo opens a content
 * picker. The picked image is read fully into memory, shown as a preview if it decodes, and
 * uploaded as a multipart "file" part. A successful reply stores the image id. The step passes
 * only once imgId is set, so moving on before an upload succeeds fails the check.
 */
package com.eltevio.dgc.fragment.publicsection;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.eltevio.api.ApiClient;
import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.entity.api.CommUpImgApi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import selnotia.gamecommunity.R;

/**
 * 创建频道: 频道图标. 点击图标选择图片, 上传后记下图片id
 */
public class ChannelLogoFragment extends ChannelStepFragment {

    /**
     * Request code matched in onActivityResult.
     */
    static final int REQUEST_PICK_LOGO = 1;
    /**
     * Server id of the uploaded logo; null until an upload succeeds, and a later failed upload
     * keeps the earlier id.
     */
    String imgId;

    public static ChannelLogoFragment newInstance(int kind) {
        ChannelLogoFragment fragment = new ChannelLogoFragment();
        fragment.setArguments(kindArgs(kind));
        return fragment;
    }

    @Override
    void setupStep() {
        titleText.setText(R.string.oc_create_channel_icon);
        input.setVisibility(View.GONE);
        logoView.setVisibility(View.VISIBLE);
        logoView.setImageResource(R.drawable.section_channel_logo);
        logoView.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PICK_LOGO);
        });
    }

    @Override
    String checkInput() {
        return imgId == null ? getString(R.string.oc_create_channel_check_icon) : null;
    }

    public String getImgId() {
        return imgId;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, and results without a URI, are ignored.
        if (requestCode == REQUEST_PICK_LOGO && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            uploadLogo(data.getData());
        }
    }

    void uploadLogo(Uri uri) {
        byte[] bytes;
        // A read error or runtime failure while opening or reading shows a toast and stops before
        // any upload.
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies in 8192-byte chunks until read signals the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            bytes = out.toByteArray();
        } catch (IOException | RuntimeException e) {
            Toast.makeText(getContext(), "读取图片失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Decoding only feeds the preview; the raw bytes are uploaded even if decoding fails.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap != null) {
            logoView.setImageBitmap(bitmap);
        }
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), bytes);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", "channel_logo.jpg", body);
        ApiClient.getMainApi().uploadLogoImg(part)
                .compose(SchedulerTransformers.<CommUpImgApi>ioMainDelayError())
                .subscribe(new ApiSubscriber<CommUpImgApi>() {
                    @Override
                    public void onNext(CommUpImgApi result) {
                        if (result.isRet()) {
                            imgId = result.getImg_id();
                        } else {
                            Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Errors only show a toast; the step's check keeps blocking until some upload
                    // succeeds.
                    @Override
                    protected void onError(ApiException e) {
                        Toast.makeText(getContext(), "图标上传失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }
}
