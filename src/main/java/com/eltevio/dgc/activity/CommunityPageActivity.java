/*
 * Shows a community's profile page and its actions. Views are wired in initViews, then initData
 * fetches community info (cached copy first, then the server result) and fetches the VIP price
 * only when showVip was set. The VIP price comes back as a VipPriceChangeEvent on the main thread,
 * which sets vipTimes and the price label. Tapping the VIP row opens the condition screen only
 * once vipTimes and memPrice both hold values. Scrolling fades the title bar in and darkens its
 * icons. The activity stays subscribed to EventBus from the first onStart until onDestroy.
 */
package com.eltevio.dgc.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.lifecycle.LifecycleEvent;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.adapter.CommunityAdminAdapter;
import com.eltevio.dgc.entity.api.CommunityPageApi;
import com.eltevio.dgc.entity.event.VipPriceChangeEvent;
import com.eltevio.dgc.personal.invite_share.InviteToShareActivity;
import selnotia.fileio.DensityUtil;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.ExpandableTextView;
import com.eltevio.dgc.widget.LogisticsDetailPhoneView;
import com.eltevio.dgc.widget.ShapeImageView;
import com.eltevio.dgc.widget.UpdateDialog;
import com.eltevio.dgc.widget.common.BottomPopupWindow;
import selnotia.widget.LoadingDialog;
import com.eltevio.cache.ApiTransformer;
import com.waychel.tools.log.Logger;
import com.waychel.tools.util.MediaScanner;
import com.waychel.tools.widget.RoundImageView;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import selnotia.gamecommunity.R;

public class CommunityPageActivity extends BaseFragmentActivity implements NestedScrollView.OnScrollChangeListener, View.OnClickListener {
    ShapeImageView iconIv;
    ImageView bgIv;
    private ImageView backIv;
    private TextView titleTv;

    private TextView shareTv;

    TextView idTv;
    TextView nameTv;
    TextView memberNumTv;
    TextView channelNumTv;
    private TextView updateAppTv;

    TextView vipPriceTv;

    /**
     * Set only in initViews, when the stored mode is -2 and the VIP row starts hidden; initData
     * reads it to decide whether to request the VIP price.
     */
    private boolean showVip = false;
    ExpandableTextView briefTv;
    TextView linkTv;
    private TextView linkCopyTv;

    private TextView codeSaveTv;

    ImageView androidIv;
    ImageView iosIv;
    ImageView codeIv;

    TextView photoNameTv;
    TextView photoLinkTv;
    private RoundImageView photoIv;

    ImageView photoCodeIv;

    /**
     * Also serves as the cache key in loadCommunityInfo, so initData sets it before that call.
     */
    private String shareText;

    private RecyclerView recyclerView;
    CommunityAdminAdapter adapter;

    private LinearLayout titleBarBg;
    private RelativeLayout appLoadRl;
    private NestedScrollView scrollView;

    /**
     * Kept between 0 (top of page) and 1 (scrolled 300px or more) by onScrollChange.
     */
    private float scrollAlpha = 0;

    View photoView;

    LoadingDialog loadingDialog;

    /**
     * -1 means no VipPriceChangeEvent has arrived yet; the VIP click handler waits for a real
     * value here and a non-zero memPrice.
     */
    int vipTimes = -1;
    int memPrice;


    @Override
    protected void initContentView() {
        ThemeUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.xn_title_bg_color));
        setContentView(R.layout.activity_community_page2);
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void initViews() {
        iconIv = (ShapeImageView) findViewById(R.id.community_page_iv);
        bgIv = (ImageView) findViewById(R.id.community_page_bg_iv);
        backIv = (ImageView) findViewById(R.id.community_page_back_iv);
        titleTv = (TextView) findViewById(R.id.community_page_title_tv);
        shareTv = (TextView) findViewById(R.id.community_page_share_tv);
        idTv = (TextView) findViewById(R.id.community_page_id_tv);
        nameTv = (TextView) findViewById(R.id.community_page_name_tv);
        memberNumTv = (TextView) findViewById(R.id.community_page_member_num_tv);
        channelNumTv = (TextView) findViewById(R.id.community_page_channel_num_tv);
        updateAppTv = (TextView) findViewById(R.id.tv_updateApp);
        RelativeLayout vipLayout = (RelativeLayout) findViewById(R.id.community_page_vip);
        // Both checks must pass to show the row; in every other case a visible row is hidden, so
        // the row stays hidden unless the mode is -2.
        if (PrefsHelper.getInstance().getSPm() == -2 && vipLayout.getVisibility() == View.GONE){
            showVip = true;
            vipLayout.setVisibility(View.VISIBLE);
        }else if (vipLayout.getVisibility() == View.VISIBLE){
            vipLayout.setVisibility(View.GONE);
        }

        vipPriceTv = (TextView) findViewById(R.id.tv_vipPrice);
        briefTv = (ExpandableTextView) findViewById(R.id.community_page_brief_content_tv);
        linkTv = (TextView) findViewById(R.id.community_page_link_tv);
        linkCopyTv = (TextView) findViewById(R.id.community_page_link_copy_tv);
        codeSaveTv = (TextView) findViewById(R.id.community_page_code_save_tv);
        androidIv = (ImageView) findViewById(R.id.community_page_android_iv);
        iosIv = (ImageView) findViewById(R.id.community_page_ios_iv);
        codeIv = (ImageView) findViewById(R.id.community_page_code_iv);
        titleBarBg = (LinearLayout) findViewById(R.id.me_new_title_bar_bg);
        appLoadRl = (RelativeLayout) findViewById(R.id.community_page_app_load_rl);

        appLoadRl.setOnClickListener(this);
        backIv.setOnClickListener(this);
        shareTv.setOnClickListener(this);
        linkCopyTv.setOnClickListener(this);
        linkTv.setOnClickListener(this);
        codeSaveTv.setOnClickListener(this);
        updateAppTv.setOnClickListener(this);
        vipLayout.setOnClickListener(this);

        Intent intent = getIntent();
        if (intent != null) {
            // When the extra is missing or false, the update label is hidden and not clickable.
            boolean isUpdateApp = intent.getBooleanExtra("isUpdateApp", false);
            updateAppTv.setVisibility(isUpdateApp ? View.VISIBLE : View.GONE);
            updateAppTv.setClickable(isUpdateApp);
            if (isUpdateApp) {
                StringBuilder sb = new StringBuilder();
                String lastVersion = PrefsHelper.getInstance().getStringOrEmpty("last_version");
                // Puts a dot between every pair of stored characters, so "123" becomes "1.2.3"; an
                // empty value adds nothing after the prefix.
                for (int i = 0; i < lastVersion.length(); i++) {
                    sb.append(lastVersion.charAt(i));
                    if (i < lastVersion.length() - 1) {
                        sb.append(".");
                    }

                }
                updateAppTv.setText(getString(R.string.right_now_update) + sb.toString());
            }
        }

        recyclerView = (RecyclerView) findViewById(R.id.community_page_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new CommunityAdminAdapter(this);
        recyclerView.setAdapter(adapter);

        //弹窗图片的初始化
        photoView = LayoutInflater.from(getContext()).inflate(R.layout.community_page_photo_view, null);
        photoNameTv = (TextView) photoView.findViewById(R.id.community_page_photo_name_tv);
        photoLinkTv = (TextView) photoView.findViewById(R.id.community_page_photo_link_tv);
        photoIv = (RoundImageView) photoView.findViewById(R.id.community_page_photo_iv);
        photoCodeIv = (ImageView) photoView.findViewById(R.id.community_page_photo_code_iv);

        //监听滚动布局改变事件
        scrollView = (NestedScrollView) findViewById(R.id.community_page_cbs);
        // Every scroll change goes to onScrollChange, which drives the title-bar fade.
        scrollView.setOnScrollChangeListener(this);
        scrollView.setSmoothScrollingEnabled(true);
    }

    @Override
    protected void initData() {
        shareText = getString(R.string.app_shequn_page) + PrefsHelper.getInstance().getSUdid();
        // The dialog opens before the request, so it is already on screen when the first emission
        // arrives.
        loadingDialog.showLoading(getString(R.string.oc_x_list_view_loading));
        loadCommunityInfo(true);

        if(showVip){
            loadVipPrice();
        }
    }


    private void loadVipPrice(){
        // Bound to the lifecycle, so the result reaches VipPriceSubscriber only while the activity
        // is active.
        ApiClient.getMainApi().getVipConfig(PrefsHelper.getInstance().getAppKind())
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle())
                .subscribe(new VipPriceSubscriber(this));
    }

    /**
     * startWith puts the cached CommunityPageApi stored under shareText ahead of the network
     * response, and writeCache saves fresh results under the same key; isRefresh goes to both
     * steps.
     */
    private void loadCommunityInfo(boolean isRefresh) {
        ApiClient.getMainApi().getAppShequnPage(PrefsHelper.getInstance().getAppKind())
                .startWith(ApiTransformer.readCache(isRefresh, shareText, CommunityPageApi.class))
                .compose(ApiTransformer.writeCache(isRefresh, shareText))
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .compose(SchedulerTransformers.ioMainDelayError())
                .subscribe(new CommunityInfoSubscriber(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.community_page_back_iv:
                finish();
                break;
            case R.id.community_page_app_load_rl:
                openMoreInfo(v);
                break;
            case R.id.community_page_share_tv:
                Intent intent = new Intent();
                // A stored user name counts as logged in and leads to the invite screen; a null
                // name sends the user to login instead.
                if (PrefsHelper.getInstance().getUdidUserName() != null) {
                    intent.setClass(CommunityPageActivity.this, InviteToShareActivity.class);
                } else {
                    intent.setClass(CommunityPageActivity.this, LoginActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.community_page_link_copy_tv:
                copyToClipboard(linkTv.getText().toString().trim());
                break;
            case R.id.community_page_vip:
                // The price is passed as a string and the period code as an int; taps before both
                // values exist do nothing.
                if (memPrice != 0 && vipTimes!=-1){
                    Intent intent1 = new Intent(this,SettingMemConditionActivity.class);
                    intent1.putExtra("mem_price",""+memPrice);
                    intent1.putExtra("vip_times",vipTimes);
                    startActivity(intent1);
                }
                break;
            case R.id.community_page_link_tv:
                openLink(linkTv.getText().toString().trim());
                break;
            case R.id.community_page_code_save_tv:
                showSavePhotoPopup(v);
                break;
            case R.id.tv_updateApp:
                //旧版本升级
                Logger.debug("CommunityPageActivity -> onClick: ------------- ");
                UpdateDialog updateDialog = new UpdateDialog(this);
                updateDialog.show();
                // last_version must hold a numeric string, because Integer.valueOf throws
                // NumberFormatException on an empty or non-numeric value.
                updateDialog.setUpdateInfo(Integer.valueOf(PrefsHelper.getInstance().getStringOrEmpty("last_version")),PrefsHelper.getInstance().getStringOrEmpty("update_info"));
                break;
        }
    }

    private void openMoreInfo(View v) {
        Intent intent = new Intent(v.getContext(), MoreInfoWebViewActivity.class);
        intent.putExtra("to_uid", PrefsHelper.getInstance().getSUdid());
        startActivity(intent);
    }


    private void showSavePhotoPopup(View view) {
        LogisticsDetailPhoneView logisticsDetailPhoneView = new LogisticsDetailPhoneView(this);
        logisticsDetailPhoneView.getPhoneTV().setText("" + getString(R.string.xn_save_to_phone_photo));

        // The popup is built and shown before the listeners are attached, because the cancel and
        // save handlers both need the popupWindow instance.
        BottomPopupWindow popupWindow = new BottomPopupWindow.PopupBuilder(this).enableTransparent().enableHideTopBar()
                .setCustomView(logisticsDetailPhoneView)
                .showAtBottom(view);

        logisticsDetailPhoneView.setCancel(popupWindow);
        logisticsDetailPhoneView.getPhoneTV().setOnClickListener(new SavePhotoClickListener(this,popupWindow));
    }

    /**
     * Writes the bitmap as PNG and closes the loading dialog on success and on either caught
     * exception, then shows a toast with the result.
     */
    void saveBitmap(Bitmap bitmap, String filePath) {
        try {
            FileOutputStream fos = new FileOutputStream(filePath);
            // For PNG, Android ignores the quality argument, so 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            loadingDialog.dismiss();
            showToast(getString(R.string.xn_save_success) + "！");
            try {
                // Kept in its own try block, so a failed gallery scan still leaves the success
                // toast and only adds a second message.
                MediaScanner.scanFile(this, filePath);
            } catch (Exception e) {
                showToast(getString(R.string.xn_failed_to_refresh_gallery) + "：" + e.getMessage());
                Logger.error(e.getMessage(), e);
            }
        } catch (FileNotFoundException e) {
            loadingDialog.dismiss();
            showToast(getString(R.string.xn_save_failed) + "：" + e.getMessage());
        } catch (IOException e) {
            loadingDialog.dismiss();
            showToast(getString(R.string.xn_save_failed) + "：" + e.getMessage());
        }
    }

    private void copyToClipboard(String content) {
        // Callers trim before calling, so text made only of spaces also shows the empty-content
        // toast.
        if ("".equals(content))
            showToast(getString(R.string.xn_opy_content_cannot_be_empty) + "!");
        else {
            // From Honeycomb on, the android.content ClipboardManager is used; older systems get
            // the android.text one. Both receive the same plain text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clip.setText(content);
            } else {
                android.text.ClipboardManager clip = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clip.setText(content);
            }
            showToast(getString(R.string.xn_copy_success) + "!");
        }
    }

    private void openLink(String link) {
        Intent intent = new Intent(this, MoreInfoWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("load_url", "http://" + link);
        intent.putExtra("data", bundle);
        startActivity(intent);
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        Log.e("==", scrollY + "");
        // Maps 0–300px of scroll onto 0–1. For example, scrollY 150 gives 0.5, so t is 127.5: the
        // icons turn mid-gray (127) and the bar is half opaque. At 300px or more the icons are
        // black and the bar is fully opaque.
        scrollAlpha = scrollY / 300f;
        if (scrollAlpha < 0) {
            scrollAlpha = 0f;
        }
        if (scrollAlpha >= 1) {
            scrollAlpha = 1f;
        }

        float t = (1 - scrollAlpha) * 255;
        titleTv.setTextColor(Color.argb(255, (int) t, (int) t, (int) t));
        backIv.setColorFilter(Color.argb(255, (int) t, (int) t, (int) t));
        shareTv.setTextColor(Color.argb(255, (int) t, (int) t, (int) t));
        ((GradientDrawable) shareTv.getBackground())
                .setStroke(DensityUtil.dip2px(shareTv.getContext(), 0.5f), Color.argb(255, (int) t, (int) t, (int) t));
        ViewCompat.setAlpha(titleBarBg, scrollAlpha);

    }


    @Override
    protected void onStart() {
        super.onStart();

        // onStart can run many times while onDestroy runs once, so this check prevents a second
        // registration after a stop and restart.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VipPriceChangeEvent event){
        // Saved before the switch, so a code outside 0–5 still enables the VIP click but leaves
        // the price label unchanged. Codes 0 to 5 mean permanent, year, month, week, day and hour.
        vipTimes = event.vip_times;
        switch (event.vip_times){
            case 0:
                vipPriceTv.setText(event.price+"元/永久");
                break;
            case 1:
                vipPriceTv.setText(event.price+"元/年");
                break;
            case 2:
                vipPriceTv.setText(event.price+"元/月");
                break;
            case 3:
                vipPriceTv.setText(event.price+"元/周");
                break;
            case 4:
                vipPriceTv.setText(event.price+"元/天");
                break;
            case 5:
                vipPriceTv.setText(event.price+"元/小时");
                break;
        }
    }
}
