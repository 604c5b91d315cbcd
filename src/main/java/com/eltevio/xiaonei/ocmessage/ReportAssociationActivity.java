/*
 * Screen for reporting an association: the user picks one report type across three radio groups,
 * writes an explanation and may attach pictures. The chosen pictures return from AddPhotosActivity
 * through onActivityResult and are each uploaded by their own UploadPicPresenter. imagePaths holds
 * the image paths that submitReport joins into the request. submitReport checks that a type and
 * non-blank text are present before sending the report through ApiClient. The result is handed to
 * ResultSubscriber.
 */
package com.eltevio.xiaonei.ocmessage;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.DynamicPicListEntity;
import com.eltevio.dgc.mvp.presenter.UploadPicPresenter;
import com.eltevio.dgc.photoselector.AddPhotosActivity;
import com.eltevio.dgc.photoselector.PhotoItem;
import com.eltevio.dgc.photoselector.PhotosPreviewActivity;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.xiaonei.common.FileUtils;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.ShapeImageView;
import selnotia.widget.LoadingDialog;
import com.eltevio.xiaonei.dynamic.DynamicPicAdapter;
import com.waychel.tools.log.Logger;
import com.waychel.tools.util.StatusBarTintManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import selnotia.fileio.StringUtils;
import selnotia.gamecommunity.R;

/**
 * 描述:举报活动
 */
public class ReportAssociationActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener {
    //返回按钮
    private ImageView backButton;
    //圈子图标
    private ShapeImageView iconImage;
    //圈子名称
    private TextView nameText;
    //圈子id
    private TextView idText;
    //举报类型布局1
    private RadioGroup reportTypeGroup1;
    //举报类型布局2
    private RadioGroup reportTypeGroup2;
    //举报类型布局3
    private RadioGroup reportTypeGroup3;
    //举报说明
    private EditText explainEdit;
    //提交按钮
    private TextView submitButton;

    //checked状态改变标识，用来防止出现重复选择的现象
    private Boolean checkingChange = false;

    boolean checkEnabled = true;
    int pendingUploads = 0;

    //选中图片展示
    List<DynamicPicListEntity> selectedPics;
    //图片展示适配器
    DynamicPicAdapter picAdapter;

    //需要添加一个'添加'实体类
    DynamicPicListEntity addPicEntity;

    //图片加载
    LoadingDialog loadingDialog;
    //上传图片
    private UploadPicPresenter uploadPresenter;
    //上传图片Presenter集合
    private Map<String, UploadPicPresenter> uploadPresenters = new HashMap<String, UploadPicPresenter>();

    /**
     * Joined with commas into the "img" argument of the report, and its size caps how many more
     * photos the picker may return.
     */
    List<String> imagePaths = new ArrayList<>(10);
    List<String> imageUrls = new ArrayList<>(10);
    Map<String, String> imageSizeMap = new HashMap<>();

    //举报类型
    private int reportType = 0;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_report_association);
        // Status and navigation bar tinting is applied only from KitKat upward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarTintManager tintManager = new StatusBarTintManager(ReportAssociationActivity.this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            // If either dark-status-bar call succeeds, the bar takes the app title colour;
            // otherwise it falls back to black.
            if (ThemeUtil.setStatusBarDarkMode(this, true) || ThemeUtil.setStatusBarDarkIcon(this, true)) {
                //修改成主题App主题色；
                tintManager.setTintResource(R.color.xn_title_bg_color);
            } else {
                //默认色；
                tintManager.setTintResource(R.color.black);
            }
        }
    }

    @Override
    protected void initViews() {
        loadingDialog = new LoadingDialog(this);
        //举报类型布局1
        reportTypeGroup1 = (RadioGroup) findViewById(R.id.rg_report_association_1);
        //举报类型布局2
        reportTypeGroup2 = (RadioGroup) findViewById(R.id.rg_report_association_2);
        //举报类型布局3
        reportTypeGroup3 = (RadioGroup) findViewById(R.id.rg_report_association_3);

        // All three groups share one listener, which makes them behave as a single choice (see
        // onCheckedChanged).
        reportTypeGroup1.setOnCheckedChangeListener(this);

        reportTypeGroup2.setOnCheckedChangeListener(this);

        reportTypeGroup3.setOnCheckedChangeListener(this);

        //图片展示
        GridView picListView = (GridView) findViewById(R.id.gv_pic_list);
        selectedPics = new ArrayList<DynamicPicListEntity>();
        //显示加号图片
        addPicEntity = new DynamicPicListEntity();
        addPicEntity.isAddPicIcon = true;
        // The list starts with one entry flagged isAddPicIcon, which the adapter shows as the
        // "add" tile ahead of any chosen pictures.
        selectedPics.add(addPicEntity);

        picAdapter = new DynamicPicAdapter(selectedPics);

        picListView.setAdapter(picAdapter);
        picListView.setOnItemClickListener(new AssociationItemClickListener(this));

        picAdapter.setListener(new PicRemoveListener(this));

        //返回按钮
        backButton = (ImageView) findViewById(R.id.iv_report_association_back);
        backButton.setOnClickListener(new FinishClickListener(this));

        //圈子图标
        iconImage = (ShapeImageView) findViewById(R.id.siv_report_association_icon);
        // The association icon URL is built from values stored in PrefsHelper plus the fixed inner
        // version and app tag.
        ImageLoader.load(this, ImageUrlBuilder.build(ReportAssociationActivity.this, R.string.comm_cut_img_url,
                PrefsHelper.getInstance().getStringOrEmpty("app_icon"), PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(),
                PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "selnotia_gamecommunity"), iconImage);
        //圈子名称
        nameText = (TextView) findViewById(R.id.tv_report_association_name);
        nameText.setText(PrefsHelper.getInstance().getAppName());
        //圈子ID
        idText = (TextView) findViewById(R.id.tv_report_association_id);
        // The ID line shows the app kind value read from PrefsHelper.
        idText.setText("ID:" + PrefsHelper.getInstance().getAppKind());

        //举报说明
        explainEdit = (EditText) findViewById(R.id.et_report_association_explain);

        //提交按钮
        submitButton = (TextView) findViewById(R.id.tv_report_association_submit);
        submitButton.setOnClickListener(new SubmitClickListener(this));
    }

    @Override
    protected void initData() {

    }

    final void submitReport() {
        // reportType stays 0 until a radio button from the switch in onCheckedChanged is chosen,
        // so 0 means "nothing selected".
        if (reportType == 0) {
            showToast("必须选择举报类型！");
            return;
        }

        // Trimmed first, so text made only of spaces is rejected like empty text.
        String content = explainEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("举报内容不能为空!");
            return;
        }

        // Joins paths with commas and no trailing comma: ["a","b","c"] gives "a,b,c", and no
        // images gives "".
        String img = "";
        for (int i = 0; i < imagePaths.size(); i++) {
            if (i == imagePaths.size() - 1) {
                img += imagePaths.get(i);
            } else {
                img += imagePaths.get(i) + ",";
            }
        }

        Logger.debug("reportShequn==content==" + content + "==report_type==" + reportType + "==img==" + img);
        // The request runs on an IO scheduler with its result on the main thread, errors delayed,
        // and the subscription tied to this activity's lifecycle.
        ApiClient.getMainApi().reportShequn(reportType, content, img)
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle())
                .subscribe(new ResultSubscriber(this));
    }

    /**
     * Builds one preview item per image id and opens the full-screen previewer positioned at the
     * id equal to first.
     */
    final void openPhotoPreview(String first, List<String> imageIds, Map<String, String> imageSize) {
        List<PhotoItem> photoItems = new ArrayList<>();
        int selectIndex = 0;
        String[] ids = new String[imageIds.size()];
        for (int index = 0; index < ids.length; index++) {
            ids[index] = imageIds.get(index);
            // If first appears more than once the last match wins; if it is absent the preview
            // opens at index 0.
            if (ids[index].equals(first)) {
                selectIndex = index;
            }
            // Sizes are looked up as "w"+id and "h"+id. A missing or non-numeric entry makes
            // parseInt throw NumberFormatException.
            int imgWidth = Integer.parseInt(imageSize.get("w" + imageIds.get(index)));
            int imgHeight = Integer.parseInt(imageSize.get("h" + imageIds.get(index)));
            PhotoItem photoItem = new PhotoItem();
            photoItem.setPath(ids[index]);
            photoItem.setType(0);
            photoItem.setUrl(ImageUrlBuilder.build(ReportAssociationActivity.this, R.string.comm_cut_img_url,
                    ids[index], imgWidth, imgHeight, true, PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(),
                    PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(),
                    PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(),
                    Constants.XQ_INNER_VER, "selnotia_gamecommunity"));
            photoItems.add(photoItem);
        }

        Intent intent = new Intent();
        intent.setClass(this, PhotosPreviewActivity.class);
        // NEW_TASK is added, so the preview is started as if from outside an activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("from", "preview_photos_action");
        intent.putExtra("photos_data", (Serializable) photoItems);
        intent.putExtra("chosen_position", selectIndex);
        intent.putExtra("save_photos_path", FileUtils.getSaveDir());
        startActivity(intent);
    }

    /**
     *
     * RaioButton选中回调函数
     *
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // clearCheck on the other groups fires this listener again with checkedId -1. The -1 test
        // and the checkingChange flag both stop that nested call from clearing or changing
        // anything.
        if (group != null && checkedId > -1 && !checkingChange) {
            if (group == reportTypeGroup1) {
                // Example: tapping "fraud" in group 2 sets the flag, clears groups 1 and 3 (their
                // callbacks are ignored), resets the flag, then sets reportType to 2.
                checkingChange = true;
                reportTypeGroup2.clearCheck();
                reportTypeGroup3.clearCheck();
                checkingChange = false;
            } else if (group == reportTypeGroup2) {
                checkingChange = true;
                reportTypeGroup1.clearCheck();
                reportTypeGroup3.clearCheck();
                checkingChange = false;
            } else if (group == reportTypeGroup3) {
                checkingChange = true;
                reportTypeGroup1.clearCheck();
                reportTypeGroup2.clearCheck();
                checkingChange = false;
            }

            //获取当前单选框
            switch (checkedId) {
                //性骚扰色情淫秽内容
                case R.id.rb_report_association_sex:
                    // The values 1 to 6 are the report type codes sent to the server by
                    // submitReport.
                    reportType = 1;
                    break;
                //重大欺诈
                case R.id.rb_report_association_swindle:
                    reportType = 2;
                    break;
                //盗用侵权内容
                case R.id.rb_report_association_tort:
                    reportType = 3;
                    break;
                //涉嫌违法犯罪
                case R.id.rb_report_association_crime:
                    reportType = 4;
                    break;
                //虚假信息
                case R.id.rb_report_association_fake_msg:
                    reportType = 5;
                    break;
                //其他
                case R.id.rb_report_association_other:
                    reportType = 6;
                    break;
                // An id outside the six buttons leaves the previous reportType untouched.
                default:
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the one openAddPhotosFor uses when starting the photo picker.
        switch (requestCode) {

            case 2:
                if (resultCode == AddPhotosActivity.RESULT_PHOTOS) {
                    if (data != null) {
                        @SuppressWarnings("unchecked")
                        List<PhotoItem> photosArray = (List<PhotoItem>) data.getSerializableExtra("chosen_photos_data");
                        if (photosArray != null && photosArray.size() > 0) {
                            int chosenCount = photosArray.size();
                            // The loading dialog is shown once before the uploads start; each
                            // upload's UploadCallback is given the batch size.
                            loadingDialog.showLoading("正在上传图片中...");
                            for (int index = 0; index < chosenCount; index++) {
                                String imageId = photosArray.get(index).getPath();
                                // Paths are passed one at a time; an empty path is skipped inside
                                // uploadPhoto.
                                uploadPhoto(imageId, photosArray.size());
                            }
                        } else {
                            // A picker result with no photos shows a toast and starts nothing.
                            Toast.makeText(ReportAssociationActivity.this, getString(R.string.oc_post_add_picture_toast), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * 上传照片
     *
     * @param imageId
     */
    private void uploadPhoto(String imageId, int count) {
        if (TextUtils.isEmpty(imageId)) return;
        int free = (int) Runtime.getRuntime().freeMemory();
        int total = (int) Runtime.getRuntime().totalMemory();
        int max = (int) Runtime.getRuntime().maxMemory();
        // Estimates memory still obtainable as max minus allocated plus free. Example: max 256 MB,
        // total 100 MB, free 10 MB gives 166 MB, well above the 2 MB limit.
        long left = (long) max - total + free;
        if (left < 1024 * 1024 * 2) {
            // Below 2 MB this image is skipped with a toast; other images in the same batch are
            // still tried.
            Toast.makeText(this, R.string.xn_no_memory, Toast.LENGTH_SHORT).show();
        } else {
            uploadPresenter = new UploadPicPresenter(this, new UploadCallback(this, count));
            // Presenters are kept per image path, so choosing the same path twice replaces the
            // earlier presenter in the map. The uploadPresenter field always points at the last
            // one created.
            uploadPresenters.put(imageId, uploadPresenter);
            // The remote name is "post_" plus the hash code of the path's MD5 string, so the same
            // path always yields the same name.
            uploadPresenter.upload(imageId, "post_" + StringUtils.md5(imageId).hashCode(), true, 0, false);
        }
    }

    public void openAddPhotos(List<PhotoItem> chosenPhotos) {
        openAddPhotosFor(chosenPhotos, null);
    }
    public void openAddPhotosFor(List<PhotoItem> chosenPhotos, Fragment fragment) {
        Intent intent = new Intent();
        intent.setClass(this, AddPhotosActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (chosenPhotos != null) {
            intent.putExtra("chosen_photos_data", (Serializable) chosenPhotos);
        }

        if (fragment == null) {
            // From the activity the picker may add up to nine images in total: with 4 paths
            // already held it is allowed 5 more.
            intent.putExtra("can_add_image_count", 9 - imagePaths.size());
            startActivityForResult(intent, 2);
        } else {
            // When a fragment opens the picker the limit is a fixed 3, and the result goes to that
            // fragment rather than to this activity's onActivityResult.
            intent.putExtra("can_add_image_count", 3);
            fragment.startActivityForResult(intent, 2);
        }
    }

    public BitmapFactory.Options decodeImageBounds(String localImg) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Only the image header is read: the returned options carry outWidth, outHeight and the
        // MIME type, and no bitmap is allocated.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(localImg, bounds);
        return bounds;
    }
}
