/*
 * Runs a two-page application form in a ViewPager: page 0 holds the personal-info fragment and
 * page 1 the image fragment. On start it shows a loading dialog and fetches the user's current
 * auth info. goNext checks the current page before it moves on or submits, and the back button
 * reverses that step. The two pages use different "next" buttons, swapped by visibility. Images
 * come from AddPhotosActivity under request code 2, and each chosen path goes to its own
 * UploadPicPresenter. submitApply merges the info fragment's entity with the first three image ids
 * into a single request.
 */
package com.eltevio.dgc.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.api.ApplyVInfoEntity;
import com.eltevio.dgc.mvp.presenter.UploadPicPresenter;
import com.eltevio.dgc.photoselector.AddPhotosActivity;
import com.eltevio.dgc.photoselector.PhotoItem;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.SlideControlViewPager;
import selnotia.widget.LoadingDialog;
import com.eltevio.xiaonei.home.ApplyForVFragment;
import com.eltevio.xiaonei.home.ApplyForVTwoFragment;
import com.waychel.tools.util.StatusBarTintManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import selnotia.gamecommunity.R;
import selnotia.fileio.StringUtils;

public class ApplyForVActivity extends BaseFragmentActivity implements View.OnClickListener {

    LoadingDialog loadingDialog;
    /**
     * Activity-level button shown only on page 1; page 0 uses the info fragment's own button
     * instead.
     */
    TextView nextButton;
    SlideControlViewPager viewPager;
    ApplyForVFragment infoFragment;
    ApplyForVTwoFragment imageFragment;
    /**
     * Registered for clicks, but onClick has no case for its id, so taps on it do nothing;
     * showReviewing makes it visible.
     */
    FrameLayout shieldLayout;

    /**
     * Keyed by file path; picking the same path again replaces the earlier presenter.
     */
    private Map<String, UploadPicPresenter> uploadPresenters = new HashMap<>();

    /**
     * Stays -1 until selectPhotos records which image slot is being filled.
     */
    int selectedImageIndex = -1;
    /**
     * Holds only the most recently created presenter.
     */
    private UploadPicPresenter uploadPicPresenter;

    private List<String> uploadedImageIds = new ArrayList<>();

    @Override
    protected void initContentView() {
        // Status bar tinting applies only on API 19 and above; because of ||, the dark-icon call
        // runs only when the dark-mode call returns false.
        if (Build.VERSION.SDK_INT >= 19) {
            StatusBarTintManager tintManager = new StatusBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            if (ThemeUtil.setStatusBarDarkMode(this, true) || ThemeUtil.setStatusBarDarkIcon(this, true)) {
                tintManager.setStatusBarTintResource(R.color.xn_title_bg_color);
            } else {
                tintManager.setStatusBarTintResource(R.color.black);
            }
        }
        setContentView(R.layout.activity_apply_for_v);
    }

    @Override
    protected void initViews() {
        loadingDialog = new LoadingDialog(this);
        findViewById(R.id.iv_back).setOnClickListener(this);

        shieldLayout = (FrameLayout) findViewById(R.id.fl_shield);
        shieldLayout.setOnClickListener(this);
        nextButton = (TextView) findViewById(R.id.tv_next);
        nextButton.setOnClickListener(this);
        viewPager = (SlideControlViewPager) findViewById(R.id.vp_create_container);
        viewPager.setSlideStop(true);
        infoFragment = ApplyForVFragment.newInstance();
        imageFragment = ApplyForVTwoFragment.newInstance();
        // Order matters: index 0 must be the info page and index 1 the image page, since goNext
        // and onClick branch on getCurrentItem().
        List<Fragment> list = new ArrayList<>();
        list.add(infoFragment);
        list.add(imageFragment);
        viewPager.setAdapter(new ApplyForVPagerAdapter(this, getSupportFragmentManager(), list));
    }

    @Override
    protected void initData() {
        loadingDialog.showLoading("加载中...");
        // Tied to the lifecycle so the result is not delivered after the activity is gone.
        ApiClient.getMainApi().getUserAuthInfo(PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind())
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle())
                .subscribe(new ApplyVInfoSubscriber(this));

    }

    /**
     * Blocks further submission by disabling the info page's button and showing the shield layer.
     */
    final void showReviewing() {
        infoFragment.getNextButton().setBackgroundColor(Color.parseColor("#FF6600"));
        infoFragment.getNextButton().setText("正在审核中");
        infoFragment.getNextButton().setEnabled(false);
        shieldLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 0 and 1 each set a different button background; any other value leaves the color unchanged.
     */
    public void updateButtonState(int valid) {
        switch (valid) {
            case 0:
                infoFragment.getNextButton().setBackgroundColor(Color.parseColor("#3cbe24"));
                break;
            case 1:
                infoFragment.getNextButton().setBackgroundColor(Color.parseColor("#777777"));
                break;
            default:
                break;
        }
    }

    /**
     * On page 0 it advances only if the info is complete; on page 1 it submits only when the image
     * list is full.
     */
    public void goNext() {
        if (viewPager.getCurrentItem() == 0) {
            boolean infoValid = infoFragment.isInfoComplete();
            if (!infoValid) {
                showToast("请输入有效的个人信息");
            } else {
                // Swaps buttons so only the activity-level one shows on page 1.
                infoFragment.getNextButton().setVisibility(View.GONE);
                nextButton.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(1);
            }
        } else {
            boolean imagesReady = imageFragment.isImageListFull();
            if (!imagesReady) {
                showToast("请上传必要的图片");
            } else {
                submitApply();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // On page 0 back closes the screen; on page 1 it returns to page 0 and undoes the
                // button swap from goNext.
                if (viewPager.getCurrentItem() == 0) {
                    finish();
                } else {
                    viewPager.setCurrentItem(0);
                    infoFragment.getNextButton().setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_next:
                goNext();
                break;
            default:
                break;
        }
    }

    /**
     * Needs at least three image ids, which the isImageListFull check in goNext is relied on to
     * ensure: index 0 becomes auth_img_id, and indices 1 and 2 fill identity_img_id in that order.
     */
    private void submitApply() {
        loadingDialog.showLoading("正在提交认证申请...");
        ApplyVInfoEntity infoEntity = infoFragment.buildApplyInfo();
        List<String> imgIds = imageFragment.getImagePaths();
        infoEntity.auth_img_id = imgIds.get(0);
        infoEntity.identity_img_id = new ArrayList<>(2);
        infoEntity.identity_img_id.add(imgIds.get(1));
        infoEntity.identity_img_id.add(imgIds.get(2));
        ApiClient.getMainApi()
                .applyUserAuth(PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSUdid(), infoEntity.real_name, infoEntity.phone, infoEntity.id_number, infoEntity.industry, infoEntity.organization, infoEntity.job, infoEntity.auth_name, infoEntity.auth_img_id, infoEntity.identity_img_id)
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle())
                .subscribe(new ApplyVSubmitSubscriber(this));
    }

    /**
     * Passes a null fragment so openPhotoSelector takes its single-image branch.
     */
    public void selectPhotos(List<PhotoItem> photos, int index) {
        selectedImageIndex = index;
        openPhotoSelector(photos, null);
    }

    public void openPhotoSelector(List<PhotoItem> selectedPhotos, Fragment targetFragment) {
        Intent intent = new Intent();
        intent.setClass(this, AddPhotosActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (selectedPhotos != null) {
            intent.putExtra("chosen_photos_data", (Serializable) selectedPhotos);
        }
        // Only this branch launches the picker; it allows one image and uses request code 2, which
        // onActivityResult matches.
        if (targetFragment == null) {
            intent.putExtra("can_add_image_count", 1);
            startActivityForResult(intent, 2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Null data is ignored without a message; an empty or missing photo list shows a toast
        // instead.
        if (requestCode == 2 && resultCode == AddPhotosActivity.RESULT_PHOTOS) {
            if (data != null) {
                List<PhotoItem> selectedPhotos = (List<PhotoItem>) data.getSerializableExtra("chosen_photos_data");
                if (selectedPhotos != null && selectedPhotos.size() > 0) {
                    final int size = selectedPhotos.size();
                    // The dialog is shown once, then every selected path is uploaded in turn.
                    loadingDialog.showLoading("正在上传图片中...");
                    for (int i = 0; i < size; i++) {
                        String path = selectedPhotos.get(i).getPath();
                        uploadPic(path, selectedPhotos.size());
                    }
                } else {
                    Toast.makeText(this, getString(R.string.oc_post_add_picture_toast), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void uploadPic(String path, int size) {
        if (!TextUtils.isEmpty(path)) {
            // Aborts when estimated heap headroom (max − total + free) is under 2 MiB (2,097,152
            // bytes); for example, max 256 MiB, total 200 MiB and free 10 MiB give 66 MiB, so the
            // upload proceeds.
            if ((long) (int) Runtime.getRuntime().maxMemory() - (int) Runtime.getRuntime().totalMemory() + (int) Runtime.getRuntime().freeMemory() < 1024 * 1024 * 2) {
                Toast.makeText(this, R.string.xn_no_memory, Toast.LENGTH_SHORT).show();
                return;
            }
            // A new presenter per upload lets each path keep its own listener and state.
            uploadPicPresenter = new UploadPicPresenter(this, new UploadPicListener(this));

            uploadPresenters.put(path, uploadPicPresenter);

            // The upload name is "post_" followed by the hash code of the path's MD5, so the same
            // path always yields the same name.
            uploadPicPresenter.upload(path, "post_" + StringUtils.md5(path).hashCode(), true, 0, false);
        }
    }
}
