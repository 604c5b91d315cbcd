/*
 * Loads the profile of the user a red packet is aimed at. initContentView tints the status and
 * navigation bars and sets the layout. initViews reads the target user id from the intent, binds
 * the views and attaches the amount watcher and the back and send listeners. initData then
 * requests that user's info. The request reads targetUserId, so it relies on initViews having
 * already filled that field.
 */
package com.eltevio.dgc.activity;

import android.os.Build;
import android.widget.EditText;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.api.PersonalMainApi;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.ShapeImageView;
import selnotia.widget.LoadingDialog;
import com.waychel.tools.util.StatusBarTintManager;

import selnotia.gamecommunity.R;

/**
 * Description : 发送红包
 */
public class WrapRedPacketActivity extends BaseFragmentActivity {

    EditText amountEdit;

    EditText descEdit;

    ShapeImageView userIcon;

    TextView userName;

    TextView sendView;

    PersonalMainApi personalMainApi;
    String targetUserId;
    private StatusBarTintManager tintManager;

    @Override
    protected void initContentView() {
        // Bar tinting applies only on KitKat and newer; older devices keep the default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            tintManager = new StatusBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            // If either dark-mode call returns true, the title colour is used; otherwise the bars
            // fall back to black.
            if (ThemeUtil.setStatusBarDarkMode(this, true) || ThemeUtil.setStatusBarDarkIcon(this, true)) {
                tintManager.setTintResource(R.color.xn_title_bg_color);
            }else {
                tintManager.setTintResource(R.color.black);
            }
        }
        setContentView(R.layout.activity_wrap_red_packet);
    }

    @Override
    protected void initViews() {
        // This stays null if the intent has no "target_user_id" extra, and null is then passed on
        // to the request.
        targetUserId = getIntent().getStringExtra("target_user_id");

        userIcon = (ShapeImageView) findViewById(R.id.iv_user_icon);
        userName = (TextView) findViewById(R.id.tv_user_name);
        amountEdit = (EditText) findViewById(R.id.et_amount);
        // The watcher sees every edit to the amount field.
        amountEdit.addTextChangedListener(new AmountInputWatcher(this));

        descEdit = (EditText) findViewById(R.id.et_desc);
        sendView = (TextView) findViewById(R.id.tv_send);

        findViewById(R.id.iv_back).setOnClickListener(new WrapRedPacketBackListener(this));

        sendView.setOnClickListener(new WrapRedPacketSendListener(this));
    }

    @Override
    protected void initData() {
        sendRedPacket();
    }

    /**
     * Despite its name, this does not send anything: it fetches the target user's info. The
     * request carries the current user's id, longitude, latitude and address from PrefsHelper. The
     * load action and the subscriber receive the same LoadingDialog instance.
     */
    private void sendRedPacket() {
        LoadingDialog loadingDialog = new LoadingDialog(this);
        ApiClient.getMainApi().getUserInfoXq(PrefsHelper.getInstance()
                        .getSUdid(), targetUserId, PrefsHelper.getInstance().getLongitude(), PrefsHelper.getInstance().getLatitude(),
                PrefsHelper
                        .getInstance().getAddress())
                .compose(SchedulerTransformers.ioMainDelayError())
                .doOnSubscribe(new WrapRedPacketLoadAction(this, loadingDialog))
                .subscribe(new WrapRedPacketLoadSubscriber(this, loadingDialog));
    }
}
