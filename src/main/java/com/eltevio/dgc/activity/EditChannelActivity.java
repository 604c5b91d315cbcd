package com.eltevio.dgc.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Toast;

import com.eltevio.api.ApiClient;
import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.entity.content.EditChannelInfoResult;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import selnotia.gamecommunity.R;

/**
 * 编辑频道资料(名称、简介). 其它设置按服务器上的原值一并提交. 保存后把修改后的频道带回给调用者
 */
public class EditChannelActivity extends BaseFragmentActivity {

    Channel channel;
    EditChannelInfoResult info;
    EditText nameInput;
    EditText descInput;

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
        descInput.setText(channel.getDesc());
        findViewById(R.id.btn_edit_channel_save).setOnClickListener(v -> save());
    }

    @Override
    protected void initData() {
        ApiClient.getForumApi().getBbsInfo(channel.getId())
                .compose(bindToLifecycle())
                .compose(SchedulerTransformers.<EditChannelInfoResult>ioMainDelayError())
                .subscribe(new ApiSubscriber<EditChannelInfoResult>() {
                    @Override
                    public void onNext(EditChannelInfoResult result) {
                        if (result.isRet()) {
                            info = result;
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
    }

    void save() {
        final String name = nameInput.getText().toString().trim();
        final String desc = descInput.getText().toString().trim();
        if (name.length() < 2) {
            Toast.makeText(this, getString(R.string.oc_create_channel_check_name), Toast.LENGTH_SHORT).show();
            return;
        }
        if (desc.length() < 10) {
            Toast.makeText(this, getString(R.string.oc_create_channel_check_summary), Toast.LENGTH_SHORT).show();
            return;
        }
        int kStatus = channel.getK_status() == null ? 0 : channel.getK_status();
        int kVip = channel.getK_vip() == null ? 0 : channel.getK_vip();
        String imgId = info != null && info.getImg_id() != null ? info.getImg_id() : channel.getImg_id();
        ApiClient.getForumApi().editChannel(channel.getId(), PrefsHelper.getInstance().getSUdid(), name, desc, imgId, false,
                null, null, channel.getAddr(), kStatus, info == null ? null : info.getPay_rates(), null, null, 0, 0, 0,
                null, null, info == null ? null : String.valueOf(info.getCredit_level()), info == null ? 0 : info.getPermit(),
                null, null, info == null ? null : String.valueOf(info.getBrowse_credit_level()),
                info == null ? 0 : info.getBrowse_permit(), channel.getLink_url(), kVip)
                .compose(bindToLifecycle())
                .compose(SchedulerTransformers.<ResultApi>ioMainDelayError())
                .subscribe(new ApiSubscriber<ResultApi>() {
                    @Override
                    public void onNext(ResultApi result) {
                        showToast(result.getMsg());
                        if (result.isRet()) {
                            channel.setTitle(name);
                            channel.setDesc(desc);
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
