package com.eltevio.xiaonei.common;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.eltevio.api.ApiClient;
import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.api.PostsDetailsApi;
import com.eltevio.dgc.entity.content.DownloadFileInfoResult;
import com.eltevio.dgc.photoselector.PhotoItem;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.photoselector.PhotosPreviewActivity;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.util.text.ResourceStrings;
import com.eltevio.dgc.widget.AuthPhoneDialog;
import com.eltevio.dgc.widget.LoadingView;
import com.eltevio.dgc.widget.SuperLinkRL;
import com.eltevio.dgc.widget.custom.AudioPlayLayout;
import com.eltevio.jni.SMSCodeJni;
import com.eltevio.superlink.SuperLinkWebView;
import com.eltevio.xiaonei.service.DownloadFileService;
import com.eltevio.xiaonei.widget.content.editview.RichFileView;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.waychel.tools.log.Logger;

import selnotia.fileio.DensityUtil;
import selnotia.fileio.FileHelper;
import selnotia.gamecommunity.R;
import selnotia.lbbs.LbbsPostViewActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 帖子和回复内容的显示：文字、图片 [img:图片id]、语音 [yy:语音id:时长]、附件 [file:文件id:大小] 依次排进容器；
 * 富文本帖子（post_view 为 hlink）用网页显示。帖子页的附件经 {@link DownloadFileService} 下载，进度显示在附件的按钮上。
 */
public class PostContentRenderer {

    /**
     * Three tag forms, one per branch. Groups 1, 2 and 3, or 4 and 5 are set; the others are null.
     * Example: "hi[img:7]x[yy:a9:12][file:f3]" gives image "7", audio "a9" of 12, and file "f3"
     * with group 5 null. Group 5 is also null when the size part is left out.
     */
    private static final Pattern TAGS = Pattern.compile(
            "\\[img:([^\\]]+)\\]|\\[yy:([^:\\]]+):(\\d+)\\]|\\[file:([^:\\]]+)(?::([^\\]]*))?\\]");

    /** 附件 id -> 附件的操作按钮 */
    static Map<String, View> fileButtons = new HashMap<>();

    /**
     * Every toast, download request and service unbind goes through this context, including after
     * the view that started them is gone.
     */
    final Context hostContext;
    /**
     * Stays null until the service connects, and again after destroy(). Every download path checks
     * it first.
     */
    DownloadFileService.DownloadBinder downloadBinder;
    /**
     * Built only when downloads are on. A non-null fileClickListener is the sign that files may be
     * downloaded.
     */
    DownloadProgressListener downloadCallback;
    FileStateClickListener fileClickListener;
    private DownloadServiceConnection serviceConnection;
    /** 内容所在的帖子 id（下载失败的通知点开回到这个帖子） */
    String baseUrl;
    /** 付费后要自动下载的附件 */
    String autoDownloadId;
    private Map<String, String> fileInfo = new HashMap<>();

    /** 富文本内容的网页和它的容器；网页高度跟随内容高度 */
    SuperLinkWebView webView;
    View scrollWebView;
    int contentHeight;
    /**
     * Not touched in this class. It is shared with the page-load listener and the service
     * callbacks.
     */
    int pendingIndex;

    private View.OnClickListener textClickListener;
    private View.OnLongClickListener textLongClickListener;

    /** 帖子页：附件可下载 */
    public PostContentRenderer(Context context) {
        this(context, true);
    }

    /**
     * @param withDownloads 为 true 时连接下载服务，附件可下载（帖子页）；回复列表为 false
     */
    public PostContentRenderer(Context context, boolean withDownloads) {
        this.hostContext = context;
        // The reply list passes false. No service is bound there, and file buttons get no download
        // listener.
        if (withDownloads) {
            downloadCallback = new DownloadProgressListener(this);
            fileClickListener = new FileStateClickListener();
            serviceConnection = new DownloadServiceConnection(this);
            // BIND_AUTO_CREATE starts the service if needed. The binder arrives later, so
            // downloadFile() right after construction only shows the failure toast.
            context.bindService(new Intent(context, DownloadFileService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /** 文字的点击、长按（回复列表里点文字回复、长按复制等） */
    public void setTextListeners(View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
        this.textClickListener = clickListener;
        this.textLongClickListener = longClickListener;
    }

    /** 帖子附件的名称、大小（file_name_{id}、file_size_{id}） */
    public void setFileInfo(Map<String, String> fileInfo, String postId) {
        // A null map is replaced so the file_name_/file_size_ lookups in addFile never hit null.
        this.fileInfo = fileInfo != null ? fileInfo : new HashMap<String, String>();
        this.baseUrl = postId;
    }

    /**
     * 准备显示一个帖子：清空容器和附件按钮，图片列表换成帖子的图片（分享、预览用）
     */
    public void renderPostContent(Context context, LinearLayout container, List<ImageItem> imageList, PostsDetailsApi detailApi) {
        container.removeAllViews();
        // fileButtons is static and shared by all renderers. A new post drops the buttons of the
        // previous one.
        fileButtons.clear();
        imageList.clear();
        String imgIds = detailApi.getImg_ids();
        if (imgIds != null) {
            // img_ids may be tagged ("[img:12][img:34]") or a plain list. Only image tags count;
            // audio and file tags in it are ignored.
            Matcher matcher = TAGS.matcher(imgIds);
            boolean tagged = false;
            while (matcher.find()) {
                if (matcher.group(1) != null) {
                    imageList.add(new ImageItem(matcher.group(1)));
                    tagged = true;
                }
            }
            // Comma list fallback: " 12, 0,,34" gives 12 and 34. Blanks and "0" are skipped.
            if (!tagged) {
                for (String id : imgIds.split(",")) {
                    if (id.trim().length() > 0 && !"0".equals(id.trim())) {
                        imageList.add(new ImageItem(id.trim()));
                    }
                }
            }
        }
    }

    /** 回复等列表项：容器先清空再显示 */
    public void renderContent(Context context, String content, LinearLayout container, String postId, String kindId,
                              List<AudioPlayLayout> audioLayouts, HashMap<String, String> sizes,
                              List<ImageItem> imageList, PostsDetailsApi detailApi) {
        // Always clears first, so every list item starts from an empty container.
        renderContent(context, content, container, postId, kindId, audioLayouts, sizes, imageList, detailApi, true);
    }

    /**
     * 把内容按标记拆开依次加进容器
     *
     * @param sizes      图片宽高：w{图片id}、h{图片id}
     * @param imageList  内容中的图片依次加入（点开预览）
     * @param clearFirst 是否先清空容器
     */
    public void renderContent(Context context, String content, LinearLayout container, String postId, String kindId,
                              List<AudioPlayLayout> audioLayouts, HashMap<String, String> sizes,
                              List<ImageItem> imageList, PostsDetailsApi detailApi, boolean clearFirst) {
        if (clearFirst) {
            container.removeAllViews();
        }
        // A null id keeps the previous baseUrl instead of clearing it.
        if (postId != null) {
            baseUrl = postId;
        }
        // With null content the container is still cleared when clearFirst is set, but nothing is
        // added.
        if (content == null) {
            return;
        }
        Matcher matcher = TAGS.matcher(content);
        int start = 0;
        while (matcher.find()) {
            // Text between the previous tag and this one. It may be empty, and addText then adds
            // nothing.
            addText(context, container, content.substring(start, matcher.start()));
            if (matcher.group(1) != null) {
                addImage(context, container, matcher.group(1), sizes, imageList);
            } else if (matcher.group(2) != null) {
                AudioPlayLayout audioLayout = new AudioPlayLayout(context);
                // Group 3 is digits only, so parsing fails only for numbers past the long range.
                audioLayout.setAudio(matcher.group(2), Long.parseLong(matcher.group(3)));
                audioLayouts.add(audioLayout);
                container.addView(audioLayout);
            } else {
                // The size may be null here. addFile then falls back to file_size_{id}.
                addFile(context, container, matcher.group(4), matcher.group(5), detailApi);
            }
            start = matcher.end();
        }
        // Text after the last tag. With no tags at all, this is the whole content.
        addText(context, container, content.substring(start));
    }

    private void addText(Context context, LinearLayout container, String text) {
        // Leading and trailing whitespace and <br> are cut so text around a tag does not leave
        // blank lines. Example: " <br>hi<br> " becomes "hi".
        String html = text.replaceAll("^(\\s|<br>)+|(\\s|<br>)+$", "");
        if (html.length() == 0) {
            return;
        }
        TextView textView = new TextView(context);
        textView.setText(Html.fromHtml(html));
        textView.setTextColor(context.getResources().getColor(R.color.text_content_787878));
        textView.setLineSpacing(DensityUtil.dip2px(context, 4), 1.0f);
        if (textClickListener != null) {
            textView.setOnClickListener(textClickListener);
        }
        if (textLongClickListener != null) {
            textView.setOnLongClickListener(textLongClickListener);
        }
        container.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    private void addImage(Context context, LinearLayout container, String imageId, Map<String, String> sizes,
                          List<ImageItem> imageList) {
        // Image width is the screen width minus 30dp. Without a usable size the image is square.
        int width = ScreenUtils.getScreenWidth(context) - DensityUtil.dip2px(context, 30);
        int height = width;
        if (sizes != null && sizes.get("w" + imageId) != null && sizes.get("h" + imageId) != null) {
            try {
                int w = Integer.parseInt(sizes.get("w" + imageId));
                int h = Integer.parseInt(sizes.get("h" + imageId));
                if (w > 0 && h > 0) {
                    // Keeps the image's aspect ratio in integer pixels. Example: width 1050, w
                    // 800, h 600 gives 1050*600/800 = 787.
                    height = width * h / w;
                }
            } catch (NumberFormatException e) {
                Logger.debug("bad image size of " + imageId);
            }
        }
        ImageItem item = null;
        // Reuses the item renderPostContent already listed, so preview has no duplicates and its
        // index matches. The last match wins.
        for (ImageItem existing : imageList) {
            if (existing.getImageId().equals(imageId)) {
                item = existing;
            }
        }
        if (item == null) {
            item = new ImageItem(imageId);
            imageList.add(item);
        }
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.topMargin = DensityUtil.dip2px(context, 5);
        container.addView(imageView, params);
        // The URL asks for exactly the view's size. The long-press URL below uses 700x700, the
        // same as preview.
        String url = imageUrl(context, imageId, width, height);
        ImageLoader.load(context, url, imageView);
        imageView.setOnClickListener(new ImagePreviewListener(imageList, item));
        imageView.setOnLongClickListener(new ContentLongClickListener(context, imageUrl(context, imageId, 700, 700)));
    }

    private void addFile(Context context, LinearLayout container, String fileId, String size, PostsDetailsApi detailApi) {
        RichFileView fileView = new RichFileView(context);
        TextView nameView = new TextView(context);
        String name = fileInfo.get("file_name_" + fileId);
        // A size in the tag wins. Otherwise the post's file_size_{id} is used.
        if (size == null || size.length() == 0) {
            size = fileInfo.get("file_size_" + fileId);
        }
        String sizeText = "";
        try {
            // The size is parsed as a double and truncated, so "2048.7" becomes 2048. A bad size
            // only drops the size text.
            sizeText = size == null ? "" : "  " + FileUtils.formatFileSize((long) Double.parseDouble(size));
        } catch (NumberFormatException e) {
            Logger.debug("bad file size of " + fileId);
        }
        nameView.setText((name != null ? name : context.getString(R.string.oc_unknown_file)) + sizeText);
        // Index 0 puts the name before the button. Width 0 with weight 1 lets the name take the
        // remaining width.
        fileView.addView(nameView, 0, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        TextView button = fileView.getOperateButton();
        button.setText(R.string.oc_download);
        // Keyed by file id, so a second tag for the same id replaces the earlier button.
        fileButtons.put(fileId, button);
        container.addView(fileView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Without downloads no URL is requested, and the button keeps its download text with no
        // listener.
        if (fileClickListener != null) {
            requestFileUrl(fileId, new FileUrlSubscriber(context, fileId, fileView, detailApi));
        }
    }

    /** 附件的下载地址（带签名） */
    private void requestFileUrl(String fileId, ApiSubscriber<DownloadFileInfoResult> subscriber) {
        // The request body is built from the file id alone. The result comes back on the main
        // thread through ioToMain.
        String data = new SMSCodeJni().getRequestParams(hostContext, "{\"file_id\":" + fileId + "}");
        ApiClient.getForumApi().getTypedUploadSignature(data, "file")
                .compose(SchedulerTransformers.<DownloadFileInfoResult>ioToMain())
                .subscribe(subscriber);
    }

    /**
     * 富文本内容：用网页显示，网页高度随内容撑开
     *
     * @param clearFirst 是否先清空容器
     */
    public void showWebContent(BaseFragmentActivity activity, String html, LinearLayout container, String postId,
                               String subject, PostsDetailsApi detailApi, boolean clearFirst) {
        if (clearFirst) {
            container.removeAllViews();
        }
        // Set even when postId is null, unlike renderContent.
        baseUrl = postId;
        // Stays visible until the page-load listener, which gets this view, handles the finished
        // page.
        LoadingView loadingView = new LoadingView(activity);
        container.addView(loadingView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(activity, 100)));
        SuperLinkRL linkLayout = new SuperLinkRL(activity);
        webView = linkLayout.getWebView();
        webView.bindHost(activity, null);
        webView.setOnPageLoadListener(new WebPageFinishedListener(this, container, loadingView, activity));
        scrollWebView = linkLayout;
        // Reset because the page-load listener measures a new page.
        contentHeight = 0;
        container.addView(linkLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // A null subject or body becomes empty. The viewport meta makes the page lay out at device
        // width.
        String page = "<html><head><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + (subject == null ? "" : subject) + "</title></head><body>" + (html == null ? "" : html) + "</body></html>";
        webView.loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
    }

    /** 下载附件（付费后由帖子页为每个附件调用） */
    public void downloadFile(String fileId, String fileName) {
        // The service has not connected yet or destroy() has run.
        if (downloadBinder == null) {
            Toast.makeText(hostContext, R.string.oc_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        View button = fileButtons.get(fileId);
        if (button instanceof TextView) {
            ((TextView) button).setText(R.string.oc_downloading);
        }
        Logger.debug("download " + fileId + " " + fileName);
        // A null view and detailApi make FileUrlSubscriber start the download as soon as the URL
        // arrives.
        requestFileUrl(fileId, new FileUrlSubscriber(hostContext, fileId, null, null));
    }

    /**
     * Precondition: downloadBinder is non-null. Both callers check it before calling.
     */
    final void startDownload(String fileId, String url) {
        downloadBinder.startDownload(fileId, ResourceStrings.createTask(url,
                FileUtils.getDownloadDir() + File.separator + PrefsHelper.getInstance().getSUdid()));
    }

    /** 离开页面：断开下载服务（下载在服务里继续） */
    public void destroy() {
        fileButtons.clear();
        if (serviceConnection != null) {
            try {
                // unbindService throws IllegalArgumentException when not bound. That case is only
                // logged.
                hostContext.unbindService(serviceConnection);
            } catch (IllegalArgumentException e) {
                Logger.debug("download service not bound");
            }
            // Cleared so a second destroy() does not unbind again.
            serviceConnection = null;
        }
        downloadBinder = null;
    }

    static String imageUrl(Context context, String imageId, int width, int height) {
        PrefsHelper prefs = PrefsHelper.getInstance();
        return ImageUrlBuilder.build(context, R.string.comm_cut_img_url, imageId, width, height, false,
                prefs.getAppName(), prefs.getOcId(), prefs.getOcSId(), prefs.getSId(), prefs.getSUdid(),
                prefs.getAppKind(), prefs.getSIbgVer(), prefs.getNetStatus(), prefs.getLatitude(), prefs.getAddress(),
                prefs.getLongitude(), Constants.XQ_INNER_VER, "selnotia_gamecommunity");
    }

    /** 内容中的一张图片 */
    public static class ImageItem implements Serializable {
        private final String imageId;

        public ImageItem(String imageId) {
            this.imageId = imageId;
        }

        public String getImageId() {
            return imageId;
        }
    }

    /** 点开图片：预览内容中的全部图片，从点的这张开始；付费内容未购买时不能保存 */
    class ImagePreviewListener implements View.OnClickListener {
        final List<ImageItem> images;
        final ImageItem chosen;

        ImagePreviewListener(List<ImageItem> images, ImageItem chosen) {
            this.images = images;
            this.chosen = chosen;
        }

        @Override
        public void onClick(View v) {
            Context context = v.getContext();
            ArrayList<PhotoItem> photos = new ArrayList<>();
            for (ImageItem image : images) {
                // Every image is previewed at 700x700, whatever size it was shown at.
                PhotoItem photo = new PhotoItem(image.getImageId(), PhotoItem.TYPE_REMOTE);
                photo.setUrl(imageUrl(context, image.getImageId(), 700, 700));
                photos.add(photo);
            }
            Intent intent = new Intent(context, PhotosPreviewActivity.class);
            intent.putExtra("from", "preview_photos_action");
            intent.putExtra("photos_data", photos);
            // ImageItem does not override equals, so this finds the same object added by addImage.
            // An item not in the list (-1) opens at the first image.
            intent.putExtra("chosen_position", Math.max(0, images.indexOf(chosen)));
            intent.putExtra("save_photos_path", FileUtils.getSaveDir());
            // Saving is turned off while the post's trade layout is visible.
            if (context instanceof LbbsPostViewActivity && ((LbbsPostViewActivity) context).getTradeLayout() != null
                    && ((LbbsPostViewActivity) context).getTradeLayout().getVisibility() == View.VISIBLE) {
                intent.putExtra("hide_button_save", true);
            }
            context.startActivity(intent);
        }
    }

    /** 附件下载地址到了：附件按钮可以下载；下载付费附件时直接开始下载 */
    class FileUrlSubscriber extends ApiSubscriber<DownloadFileInfoResult> {
        final Context context;
        final String fileId;
        /** 为空时直接下载 */
        final RichFileView fileView;
        final PostsDetailsApi detailApi;

        FileUrlSubscriber(Context context, String fileId, RichFileView fileView, PostsDetailsApi detailApi) {
            this.context = context;
            this.fileId = fileId;
            this.fileView = fileView;
            this.detailApi = detailApi;
        }

        @Override
        protected void onError(ApiException e) {
            // After an error the button still gets a listener, but with a null URL.
            if (fileView != null) {
                fileView.getOperateButton().setOnClickListener(
                        new FileOperateClickListener(PostContentRenderer.this, context, detailApi, fileId, null, fileView));
            } else {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onNext(DownloadFileInfoResult result) {
            // The URL is used only when the result reports success.
            String url = result.isRet() ? result.getUrl() : null;
            if (fileView == null) {
                // Direct download, the paid-file path with no view. A missing URL or binder shows
                // the server message.
                if (url != null && downloadBinder != null) {
                    startDownload(fileId, url);
                } else {
                    Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            fileView.getOperateButton().setOnClickListener(
                    new FileOperateClickListener(PostContentRenderer.this, context, detailApi, fileId, url, fileView));
            // Auto-download happens once. The id is cleared first, and only a paid post with a
            // connected service starts it.
            if (url != null && fileId.equals(autoDownloadId) && detailApi != null && detailApi.isPayment()
                    && downloadBinder != null) {
                autoDownloadId = null;
                fileView.getOperateButton().setText(R.string.oc_downloading);
                startDownload(fileId, url);
            }
        }
    }

    /** 下载开始后的附件按钮：下完打开文件，暂停或失败时重新下载 */
    class FileStateClickListener implements View.OnClickListener {
        private final Map<String, Integer> states = new HashMap<>();

        void updateState(int progress, String fileId) {
            states.put(fileId, progress);
        }

        @Override
        public void onClick(View v) {
            // The file id comes from the view's tag, so a button without that tag does nothing.
            String fileId = (String) v.getTag();
            Integer state = states.get(fileId);
            // Clicks before any progress is recorded, or without the service, are ignored.
            if (state == null || downloadBinder == null) {
                return;
            }
            BaseDownloadTask task = downloadBinder.getTask(fileId);
            if (task == null) {
                return;
            }
            if (state == -4) {
                FileHelper.openFile(v.getContext(), new File(task.getTargetFilePath()));
            } else if (state == -1 || state == -3) {
                ((TextView) v).setText(R.string.oc_downloading);
                // A restart reuses the old task's URL and path. Other states ignore the click.
                downloadBinder.startDownload(fileId, ResourceStrings.createTask(task.getUrl(), task.getPath()));
            }
        }
    }

    /** 长按内容中的图片：识别图中二维码或保存图片 */
    public static class ContentLongClickListener implements View.OnLongClickListener {
        final Context context;
        final String imageUrl;

        public ContentLongClickListener(Context context, String imageUrl) {
            this.context = context;
            this.imageUrl = imageUrl;
        }

        @Override
        public boolean onLongClick(View v) {
            // The dialog needs a FragmentActivity's fragment manager. Returning false leaves the
            // long press unconsumed.
            if (!(context instanceof FragmentActivity)) {
                return false;
            }
            AuthPhoneDialog.create(((FragmentActivity) context).getSupportFragmentManager())
                    .setViewBinder(new ImageActionsBinder(this, imageUrl))
                    .setLayoutId(R.layout.dialog_scan_or_save).setDimAmount(0.5f).show();
            return true;
        }

        void saveImage(Context context, String imgUrl) {
            // The file is named by the current time in milliseconds, so each save gets a new name.
            String path = FileUtils.getSaveDir() + "/" + System.currentTimeMillis() + ".jpg";
            // No disk or memory cache, and original size, so the saved bitmap is the full image
            // from the URL.
            Glide.with(context).load(imgUrl).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                    .into(new SaveBitmapTarget(this, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL, path, context));
        }

        /** @return 图中的二维码；没有时为 null */
        Result decodeQrCode(Bitmap bitmap, Hashtable<DecodeHintType, String> hints) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            // One int per pixel. A 2000x2000 image needs 4,000,000 ints.
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            QRCodeReader reader = new QRCodeReader();
            try {
                // Any decode failure, including no QR code found, is logged and returns null.
                return reader.decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints);
            } catch (Exception e) {
                Logger.error(e.toString());
                return null;
            } finally {
                // Runs after success and failure alike, so the reader is reset either way.
                reader.reset();
            }
        }

        /** 站内帖子链接打开帖子，其他内容查询是否是社区应用的下载码 */
        void onQrScanned(Result result) {
            // Text the link view cannot open is sent to the server as a possible download code.
            if (!SuperLinkWebView.tryOpen(context, result.getText())) {
                ApiClient.getMainApi().scanSoulDownload(result.getText())
                        .compose(SchedulerTransformers.ioMainDelayError())
                        .subscribe(new SoulAppSubscriber(this));
            }
        }
    }
}
