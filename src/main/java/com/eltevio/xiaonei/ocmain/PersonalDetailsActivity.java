/*
 * Shows the user's profile (avatar, name, gender, id) and opens editors through three row
 * listeners. initViews first fetches the profile from the server with loadUserInfo, which hands
 * the result, this activity and a loading dialog to UserInfoSubscriber. Later edits arrive as
 * OCPersonalDetailsEvent posts. The handler refreshes only the changed field by reading
 * PrefsHelper, so the new value must be saved there before the event is posted. EventBus
 * registration lasts from initViews to onDestroy.
 */
package com.eltevio.xiaonei.ocmain;

import android.os.Build;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.event.OCPersonalDetailsEvent;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.ShapeImageView;
import selnotia.widget.LoadingDialog;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.waychel.tools.log.Logger;
import com.waychel.tools.util.StatusBarTintManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import selnotia.gamecommunity.R;

public class PersonalDetailsActivity extends BaseFragmentActivity {
    private OCTitleLayout titleLayout;
    private RelativeLayout iconLayout;
    private RelativeLayout nameLayout;
    private RelativeLayout sexLayout;
    /**
     * Package-visible views; the event handler below refreshes them from PrefsHelper.
     */
    ShapeImageView iconImage;
    TextView nameText;
    TextView sexText;
    TextView occIdText;

    @Override
    protected void initContentView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarTintManager tintManager = new StatusBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            if (ThemeUtil.setStatusBarDarkMode(this, true) || ThemeUtil.setStatusBarDarkIcon(this, true)) {
                tintManager.setStatusBarTintResource(R.color.xn_title_bg_color);
            } else {
                tintManager.setStatusBarTintResource(R.color.black);
            }
        }
        setContentView(R.layout.activity_personal_details);
    }

    @Override
    protected void initViews() {
        // Registered before the rows get their listeners, so edit events posted afterwards reach
        // this activity.
        EventBus.getDefault().register(this);
        titleLayout = (OCTitleLayout) findViewById(R.id.octl_personal_details);
        titleLayout.setTitleText("个人信息");

        iconLayout = (RelativeLayout) findViewById(R.id.rl_personal_details_icon);
        iconLayout.setOnClickListener(new PersonalIconClickListener(this));

        nameLayout = (RelativeLayout) findViewById(R.id.rl_personal_details_name);
        nameLayout.setOnClickListener(new NameSettingClickListener(this));

        sexLayout = (RelativeLayout) findViewById(R.id.rl_personal_details_sex);
        sexLayout.setOnClickListener(new SexSettingClickListener(this));

        iconImage = (ShapeImageView) findViewById(R.id.siv_personal_details_icon);
        nameText = (TextView) findViewById(R.id.tv_personal_details_name);
        sexText = (TextView) findViewById(R.id.tv_personal_details_sex);
        occIdText = (TextView) findViewById(R.id.tv_personal_details_occid);

        // The fetch starts right after every view is bound; initData stays empty.
        loadUserInfo();
    }

    private void loadUserInfo() {
        // The dialog is handed to UserInfoSubscriber and is not hidden here. bindToLifecycle ends
        // the request along with the activity.
        LoadingDialog loadingDialog = new LoadingDialog(getContext());
        loadingDialog.showLoading(getResources().getString(R.string.oc_loading));
        ApiClient.getMainApi().getOcUserInfo()
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle())
                .subscribe(new UserInfoSubscriber(this, loadingDialog));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OCPersonalDetailsEvent event) {
        // Each action updates one view. Unknown actions do nothing, and a null action would throw
        // NullPointerException in this string switch.
        switch (event.action) {
            case "occ_personal_details_modifier_sex":
                // The gender text is shown exactly as stored in preferences, and the same value is
                // written to the debug log.
                sexText.setText(PrefsHelper.getInstance().getGender());
                Logger.debug(PrefsHelper.getInstance().getGender());
                break;
            case "occ_personal_details_modifier_name":
                nameText.setText(PrefsHelper.getInstance().getUserName());
                break;
            case "occ_personal_details_modifier_icon":
                // The avatar URL is built from the comm_cut_img_url template with the image id,
                // session, device and location values from PrefsHelper, then
                // Constants.XQ_INNER_VER and the fixed app key. The result is loaded into
                // iconImage.
                ImageLoader.load(this, ImageUrlBuilder.build(MainApplication.getAppContext(), R.string.comm_cut_img_url,
                        PrefsHelper.getInstance().getImgId(), PrefsHelper.getInstance().getAppName(),
                        PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(),
                        PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(),
                        PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(),
                        Constants.XQ_INNER_VER, "selnotia_gamecommunity"), iconImage);
                break;
        }
    }
}
