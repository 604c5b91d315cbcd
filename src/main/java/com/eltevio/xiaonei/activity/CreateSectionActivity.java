/*
 * Screen for creating a channel. The caller passes the allowed channel kinds in the "kindType"
 * extra. With one kind the creation wizard opens at once; with several, a tappable list of kind
 * names is built first. The wizard is a ChannelCreateFragment, and when it reports a finished
 * ChannelSummary the activity sends the create request and closes with RESULT_OK on success.
 */
package com.eltevio.xiaonei.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltevio.api.ApiClient;
import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.content.ChannelSummary;
import com.eltevio.dgc.entity.content.CreateChannelResult;
import com.eltevio.dgc.fragment.publicsection.ChannelCreateFragment;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import selnotia.gamecommunity.R;

/**
 * 创建频道: 从允许的频道类型(kindType)中选一种, 按向导填写后提交
 */
public class CreateSectionActivity extends BaseFragmentActivity implements ChannelCreateFragment.ChannelSummaryListener {

    /**
     * Kinds offered to the user, read from the intent in initViews and defaulted in initData.
     */
    int[] kindTypes;
    LinearLayout kindsLayout;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_create_section);
    }

    @Override
    protected void initViews() {
        kindsLayout = (LinearLayout) findViewById(R.id.ll_section_kinds);
        kindTypes = getIntent().getIntArrayExtra("kindType");
    }

    @Override
    protected void initData() {
        // A missing or empty extra falls back to kind 1, so there is always at least one kind and
        // the screen goes straight to the wizard.
        if (kindTypes == null || kindTypes.length == 0) {
            kindTypes = new int[]{1};
        }
        if (kindTypes.length == 1) {
            startWizard(kindTypes[0]);
            return;
        }
        // Each kind becomes a padded TextView in kindsLayout. The lambda captures that kind, so
        // tapping a row starts the wizard for it.
        for (int kind : kindTypes) {
            TextView kindView = new TextView(this);
            kindView.setText(kindName(kind));
            kindView.setPadding(30, 30, 30, 30);
            kindView.setOnClickListener(v -> startWizard(kind));
            kindsLayout.addView(kindView);
        }
    }

    /** 频道类型名称 */
    static String kindName(int kind) {
        // Several kind codes share a label; for example 32 and 64 both show as a trade channel. An
        // unlisted code such as 16 is shown with its number in brackets.
        switch (kind) {
            case 1:
                return "普通频道";
            case 2:
                return "图片频道";
            case 4:
                return "FM频道";
            case 32:
            case 64:
                return "交易频道";
            case 128:
            case 2048:
                return "群聊频道";
            case 256:
                return "约会频道";
            case 512:
                return "商品频道";
            case 1024:
            case 8192:
                return "文件频道";
            case 4096:
                return "超链频道";
            default:
                return "频道(" + kind + ")";
        }
    }

    void startWizard(int kind) {
        // The kind list is hidden once a kind is chosen; when only one kind exists it was never
        // filled.
        kindsLayout.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_create_section_title)).setText("创建" + kindName(kind));
        // commitNow applies the replacement synchronously, so the fragment is in place before this
        // method returns.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_section_container, ChannelCreateFragment.newInstance(kind, 0f))
                .commitNow();
    }

    /**
     * Called by the fragment with the filled-in summary. It sends the summary's fields to
     * createChannel together with the saved community kind, user id, location and address.
     */
    @Override
    public void onSummaryChanged(ChannelSummary s) {
        PrefsHelper prefs = PrefsHelper.getInstance();
        // Longitude and latitude are turned into strings with String.valueOf before sending.
        ApiClient.getForumApi().createChannel(prefs.getAppKind(), prefs.getSUdid(), s.getName(), s.getDesc(), s.getImgID(),
                s.getK_status(), s.getRates(), String.valueOf(prefs.getLongitude()), String.valueOf(prefs.getLatitude()),
                prefs.getAddress(), s.getLabel_name(), s.getLabel_color(), s.getKind_auth(), s.getRefundTime(),
                s.getRemittanceTime(), s.getApproves(), s.getGroups(), s.getCredit_level(), s.getPermit(),
                s.getBrowse_approves(), s.getBrowse_groups(), s.getBrowse_credit_level(), s.getBrowse_permit(),
                s.getSuperLink(), s.getK_vip())
                .compose(bindToLifecycle())
                .compose(SchedulerTransformers.<CreateChannelResult>ioMainDelayError())
                .subscribe(new ApiSubscriber<CreateChannelResult>() {
                    @Override
                    public void onNext(CreateChannelResult result) {
                        // The server message is shown whatever the outcome. Only a successful
                        // reply sets RESULT_OK and closes, so a failed one leaves the wizard open
                        // for another try.
                        Toast.makeText(CreateSectionActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                        if (result.isRet()) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        Toast.makeText(CreateSectionActivity.this, getString(R.string.oc_create_channel_error) + e.getMessage(),
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }
}
