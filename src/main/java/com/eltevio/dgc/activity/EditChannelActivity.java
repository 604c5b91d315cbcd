/*
 * Edits a forum channel's name, description, publish and browse permissions and member status,
 * then sends everything in one editChannel call. initData loads the server's channel info and the
 * user group counts, and both are handed to the permission screens. The permission screens report
 * back through onActivityResult, while the member status arrives as a SetChannelVipEvent on the
 * EventBus. save checks the text and builds the request from the edited values plus the loaded
 * info or the passed Channel. On success it returns the updated Channel under this class's name
 * with RESULT_OK.
 */
package com.eltevio.dgc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.eltevio.api.ApiClient;
import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.entity.channel.UserGroupCountResult;
import com.eltevio.dgc.entity.content.EditChannelInfoResult;
import com.eltevio.dgc.entity.event.SetChannelVipEvent;
import com.eltevio.dgc.fragment.publicsection.PermissionSelectActivity;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import selnotia.gamecommunity.R;

/**
 * 编辑频道资料(名称、简介)、发布/浏览权限(PermissionSelectActivity)和会员频道(SetChannelStatusActivity).
 * 其它设置按服务器上的原值一并提交. 保存后把修改后的频道带回给调用者
 */
public class EditChannelActivity extends BaseFragmentActivity {

    /**
     * The Channel passed in as "pindao_info"; it is updated in place and sent back after a
     * successful save.
     */
    Channel channel;
    /**
     * Server-side channel info. It is null until getBbsInfo succeeds, and while it is null save
     * falls back to Channel values or null.
     */
    EditChannelInfoResult info;
    EditText nameInput;
    EditText descInput;
    /**
     * Null when the group count request fails or replies with ret false; it is passed to the
     * permission screen either way.
     */
    UserGroupCountResult userGroups;
    /**
     * The publish and browse permission values stay 0 until the server info or a permission screen
     * sets them.
     */
    int permit;
    int browsePermit;
    /**
     * Approval strings chosen on the permission screens; each stays null until the user returns
     * from its screen with RESULT_OK.
     */
    String approves;
    String browseApproves;
    /**
     * Member channel status, starting from the Channel's k_vip with null read as 0.
     */
    int kVip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole activity lifetime and unregistered in onDestroy, so vip events
        // still arrive while SetChannelStatusActivity is on top.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_edit_channel);
    }

    @Override
    protected void initViews() {
        channel = getIntent().getParcelableExtra("pindao_info");
        nameInput = (EditText) findViewById(R.id.et_edit_channel_name);
        descInput = (EditText) findViewById(R.id.et_edit_channel_desc);
        nameInput.setText(channel.getTitle());
        // The description set here is replaced by the server's copy once getBbsInfo succeeds.
        descInput.setText(channel.getDesc());
        kVip = channel.getK_vip() == null ? 0 : channel.getK_vip();
        findViewById(R.id.btn_edit_channel_save).setOnClickListener(v -> save());
        // Opens the permission screen with type 1 for publishing or 0 for browsing, passing the
        // current value.
        findViewById(R.id.tv_edit_channel_permit).setOnClickListener(v -> selectPermission(1, permit));
        findViewById(R.id.tv_edit_channel_browse_permit).setOnClickListener(v -> selectPermission(0, browsePermit));
        findViewById(R.id.tv_edit_channel_vip).setOnClickListener(v -> startActivity(
                new Intent(this, SetChannelStatusActivity.class).putExtra("vip_status", kVip)));
    }

    /** 选择发布(1)或浏览(0)权限 */
    void selectPermission(int permissionType, int current) {
        Intent intent = new Intent(this, PermissionSelectActivity.class);
        intent.putExtra("permissionType", permissionType);
        // The channel type is k_status, with null read as 0.
        intent.putExtra("channelType", channel.getK_status() == null ? 0 : channel.getK_status());
        // A permission still at 0 is sent as 7.
        intent.putExtra("permit", current == 0 ? 7 : current);
        intent.putExtra("userGroupCountResult", userGroups);
        intent.putExtra("editChannelInfoResult", info);
        // The permission type doubles as the request code, which lets onActivityResult tell the
        // two screens apart.
        startActivityForResult(intent, permissionType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK keeps the previous values; a missing "permit" extra
        // reads as 7.
        if (resultCode == RESULT_OK && requestCode == 1) {
            permit = data.getIntExtra("permit", 7);
            approves = data.getStringExtra("approves");
        } else if (resultCode == RESULT_OK && requestCode == 0) {
            browsePermit = data.getIntExtra("permit", 7);
            browseApproves = data.getStringExtra("approves");
        }
    }

    /** SetChannelStatusActivity 中选的会员频道状态 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SetChannelVipEvent event) {
        // Replaces the value that save will send; the Channel itself is updated only after a
        // successful save.
        kVip = event.vip;
    }

    @Override
    protected void initData() {
        // The two requests run independently. A failure here toasts the error and leaves info
        // null, while a reply with ret false is ignored without any message.
        ApiClient.getForumApi().getBbsInfo(channel.getId())
                .compose(bindToLifecycle())
                .compose(SchedulerTransformers.<EditChannelInfoResult>ioMainDelayError())
                .subscribe(new ApiSubscriber<EditChannelInfoResult>() {
                    @Override
                    public void onNext(EditChannelInfoResult result) {
                        if (result.isRet()) {
                            info = result;
                            permit = result.getPermit();
                            browsePermit = result.getBrowse_permit();
                            descInput.setText(result.getDesc());
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
        // Any failure or refused reply resets userGroups to null.
        ApiClient.getShareApi().getUserGroupCount(PrefsHelper.getInstance().getAppKind())
                .compose(bindToLifecycle())
                .compose(SchedulerTransformers.<UserGroupCountResult>ioMainDelayError())
                .subscribe(result -> userGroups = result.isRet() ? result : null, e -> userGroups = null);
    }

    void save() {
        final String name = nameInput.getText().toString().trim();
        final String desc = descInput.getText().toString().trim();
        // After trimming, the name needs at least 2 characters and the description at least 10;
        // e.g. "ab" passes but "a " does not.
        if (name.length() < 2) {
            Toast.makeText(this, getString(R.string.oc_create_channel_check_name), Toast.LENGTH_SHORT).show();
            return;
        }
        if (desc.length() < 10) {
            Toast.makeText(this, getString(R.string.oc_create_channel_check_summary), Toast.LENGTH_SHORT).show();
            return;
        }
        int kStatus = channel.getK_status() == null ? 0 : channel.getK_status();
        // The image id prefers the server info's value and falls back to the Channel's when info
        // or its image id is null.
        String imgId = info != null && info.getImg_id() != null ? info.getImg_id() : channel.getImg_id();
        // Each permission's credit level is the chosen approval string, else the loaded credit
        // level as text, else null when no info was loaded.
        ApiClient.getForumApi().editChannel(channel.getId(), PrefsHelper.getInstance().getSUdid(), name, desc, imgId, false,
                null, null, channel.getAddr(), kStatus, info == null ? null : info.getPay_rates(), null, null, 0, 0, 0,
                approves, approves, approves != null ? approves : info == null ? null : String.valueOf(info.getCredit_level()),
                permit, browseApproves, browseApproves, browseApproves != null ? browseApproves
                        : info == null ? null : String.valueOf(info.getBrowse_credit_level()),
                browsePermit, channel.getLink_url(), kVip)
                .compose(bindToLifecycle())
                .compose(SchedulerTransformers.<ResultApi>ioMainDelayError())
                .subscribe(new ApiSubscriber<ResultApi>() {
                    @Override
                    public void onNext(ResultApi result) {
                        showToast(result.getMsg());
                        // Every reply's message is toasted. Only ret true writes the new title,
                        // description and vip status into the Channel and closes the screen.
                        if (result.isRet()) {
                            channel.setTitle(name);
                            channel.setDesc(desc);
                            channel.setK_vip(kVip);
                            Intent data = new Intent();
                            data.putExtra(EditChannelActivity.class.getName(), channel);
                            setResult(RESULT_OK, data);
                            finish();
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }
}
