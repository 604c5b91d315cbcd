/*
 * Shows and edits a community's lucky-bag invite promotion and its invite cash-back switch.
 * initData fetches the promotion state and decides which plan layout, buttons, score label and
 * switch state to show. It keeps the response in luckyInviteApi for later clicks. Clicks open
 * dialogs built with AuthPhoneDialog, and confirming one calls submitPlan, cancelPlan or
 * toggleInvite, each of which shows the shared loadingDialog while its request runs. cancelPlan
 * and a GeneralRefreshEvent of type 3 both re-run initData, so the screen reloads from the server.
 */
package com.eltevio.dgc.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.eltevio.api.ApiClient;
import com.eltevio.api.BaseSubscriber;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.api.BaseApi;
import com.eltevio.dgc.entity.api.LuckyBagPlanApi;
import com.eltevio.dgc.entity.api.LuckyInviteActiveApi;
import com.eltevio.dgc.entity.event.GeneralRefreshEvent;
import com.eltevio.dgc.util.FinanceUtil;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.dgc.widget.AuthPhoneDialog;
import selnotia.widget.LoadingDialog;
import com.eltevio.dgc.widget.switchbtn.SwitchButton;
import com.waychel.tools.util.StatusBarTintManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import selnotia.gamecommunity.R;

public class SettingLuckyInviteActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Its checked state mirrors promotion_data.run_status == 1 from initData. toggleInvite flips
     * it only after the server accepts the change, so it stays in step with the server value.
     */
    SwitchButton switchBtn;
    /**
     * Created lazily by whichever request runs first and shared by initData, submitPlan,
     * cancelPlan and toggleInvite; each request dismisses it when its stream terminates.
     */
    LoadingDialog loadingDialog;

    /**
     * Shown when promotion_data.user_status is 0, while addedPlanLayout is shown for any other
     * status, so exactly one of the two is visible after each load.
     */
    FrameLayout noPlanLayout;
    RelativeLayout addedPlanLayout;

    TextView addPlanTitle;
    TextView addPlanDetail;
    private TextView planStatus;

    TextView getScore;
    TextView activeStatus;
    TextView rewardsRules;

    /**
     * Last response from initData; it stays null until the first load succeeds and is read by the
     * plan-status click to build the cancellation message.
     */
    LuckyInviteActiveApi luckyInviteApi;

    String inviteText;

    @Override
    protected void initContentView() {
        // On API 19 and above the status and navigation bars get a tint: the title background
        // colour when either dark-mode call reports success, otherwise black.
        if (Build.VERSION.SDK_INT >= 19) {
            StatusBarTintManager tintManager = new StatusBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            if (ThemeUtil.setStatusBarDarkMode(this, true) || ThemeUtil.setStatusBarDarkIcon(this, true))
                tintManager.setStatusBarTintResource(R.color.xn_title_bg_color);
            else
                tintManager.setStatusBarTintResource(R.color.black);
        }
        setContentView(R.layout.activity_setting_lucky_invite);
    }

    @Override
    protected void initViews() {
        // All these controls route to onClick below, which dispatches on the view id.
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_change_integral).setOnClickListener(this);
        findViewById(R.id.tv_push_plan).setOnClickListener(this);
        findViewById(R.id.tv_plan_status).setOnClickListener(this);
        findViewById(R.id.fl_cover).setOnClickListener(this);
        findViewById(R.id.tv_invite_statistics).setOnClickListener(this);
        findViewById(R.id.tv_add_more_plan).setOnClickListener(this);

        switchBtn = (SwitchButton) findViewById(R.id.switch_btn);

        noPlanLayout = (FrameLayout) findViewById(R.id.fl_no_plan);
        addedPlanLayout = (RelativeLayout) findViewById(R.id.rl_added_plan);

        addPlanTitle = (TextView) findViewById(R.id.tv_add_plan_title);
        addPlanDetail = (TextView) findViewById(R.id.tv_add_plan_detail);
        planStatus = (TextView) findViewById(R.id.tv_plan_status);

        getScore = (TextView) findViewById(R.id.tv_get_score);
        activeStatus = (TextView) findViewById(R.id.tv_active_status);
        rewardsRules = (TextView) findViewById(R.id.tv_rewards_rules);
    }

    @Override
    protected void initData() {
        // Reused across reloads, since initData runs again after a cancel or a refresh event.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoading("加载数据中...");
        // The request runs off the main thread and its result is delivered on it. doOnTerminate
        // closes the loading dialog on success and on error alike, and bindToLifecycle ties the
        // subscription to the activity's lifecycle.
        ApiClient.getMainApi().getInviteHuodong().compose(SchedulerTransformers.<LuckyInviteActiveApi>ioMainDelayError())
                .doOnTerminate(loadingDialog::dismiss)
                .compose(bindToLifecycle())
                .subscribe(new BaseSubscriber<LuckyInviteActiveApi>() {
                    @Override
                    public void onSuccess(LuckyInviteActiveApi result) {
                        luckyInviteApi = result;
                        // user_status 0 means no plan is attached, and the branches below then
                        // choose between the order and push controls.
                        if (result.promotion_data.user_status == 0) {
                            noPlanLayout.setVisibility(View.VISIBLE);
                            addedPlanLayout.setVisibility(View.GONE);

                            // lock_status 1 takes priority and shows only the order button.
                            // Otherwise start_status 0 shows the ordered marker with the order
                            // button, and any other start_status shows only the push button.
                            if (result.promotion_data.lock_status == 1) {
                                noPlanLayout.findViewById(R.id.iv_plan_ordered).setVisibility(View.GONE);
                                noPlanLayout.findViewById(R.id.btn_order_plan).setVisibility(View.VISIBLE);
                                noPlanLayout.findViewById(R.id.btn_push_plan).setVisibility(View.GONE);
                            } else if (result.promotion_data.start_status == 0) {
                                noPlanLayout.findViewById(R.id.iv_plan_ordered).setVisibility(View.VISIBLE);
                                noPlanLayout.findViewById(R.id.btn_order_plan).setVisibility(View.VISIBLE);
                                noPlanLayout.findViewById(R.id.btn_push_plan).setVisibility(View.GONE);
                            } else {
                                noPlanLayout.findViewById(R.id.iv_plan_ordered).setVisibility(View.GONE);
                                noPlanLayout.findViewById(R.id.btn_order_plan).setVisibility(View.GONE);
                                noPlanLayout.findViewById(R.id.btn_push_plan).setVisibility(View.VISIBLE);
                            }
                        } else {
                            noPlanLayout.setVisibility(View.GONE);
                            addedPlanLayout.setVisibility(View.VISIBLE);
                            addedPlanLayout.findViewById(R.id.tv_plan_status).setVisibility(View.VISIBLE);
                            addPlanTitle.setText("正在进行助推计划");
                            addPlanDetail.setText("本次共计" + result.promotion_data.money + "元红包送出");
                            // Only user_status 1 offers the cancel action; any other non-zero
                            // status hides both the status label and the plan info block.
                            if (result.promotion_data.user_status == 1) {
                                planStatus.setText("取消推广");
                            } else {
                                planStatus.setVisibility(View.GONE);

                                addedPlanLayout.findViewById(R.id.rl_added_plan_info).setVisibility(View.GONE);
                            }
                        }

                        // free_level 1 disables the push button and dims the no-plan layout with a
                        // half-transparent foreground.
                        if (result.free_level == 1) {
                            findViewById(R.id.tv_push_plan).setEnabled(false);
                            noPlanLayout.setForeground(new ColorDrawable(getResources().getColor(R.color.xn_half_trans)));
                        }

                        // task_status 1 replaces the score with a theme-coloured reward label and
                        // leaves the tip untouched. Otherwise the earned amount is shown, with 0
                        // rendered as "--".
                        if (result.task_status == 1) {
                            SpannableString spannableString = new SpannableString("领奖励");
                            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.xn_theme_color)), 0, spannableString.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            getScore.setText(spannableString);
                        } else {
                            getScore.setText(result.promotion_data.user_get_self == 0 ? "--" : String.valueOf(result.promotion_data.user_get_self));
                            activeStatus.setText(result.tips.self_tip);
                            // zero_status 1 puts the statistics icon at the start of the tip; any
                            // other value clears it, so an icon from an earlier load is removed.
                            if (result.promotion_data.zero_status == 1) {
                                activeStatus.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.setting_statistics_episture), null, null, null);
                            } else {
                                activeStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            }
                        }

                        switchBtn.setChecked(result.promotion_data.run_status == 1);

                        rewardsRules.setText(result.user_tips);
                        inviteText = result.text;
                    }
                });
    }

    /**
     * Shows a dialog whose only wired control closes it.
     */
    private void showIntegralDialog() {
        AuthPhoneDialog.create(getSupportFragmentManager())
                .setLayoutId(R.layout.dialog_setting_invite_integral)
                .setDimAmount(0.5f)
                .setViewBinder(new AuthPhoneDialog.ViewBinder() {
                    @Override
                    public void bindView(View view, final AuthPhoneDialog dialogBuilder) {

                        view.findViewById(R.id.iv_dismiss).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogBuilder.dismiss();
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * Sends the budget, which showLuckyBagDialog has already converted to hundredths. On success
     * only the title text changes; the rest of the screen is not reloaded.
     */
    private void submitPlan(String amount) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoading("正在设置中...");
        ApiClient.getAdApi().addLuckyBagPlan(amount)
                .compose(SchedulerTransformers.<BaseApi>ioMainDelayError())
                .doOnTerminate(loadingDialog::dismiss).compose(bindToLifecycle())
                .subscribe(new BaseSubscriber<BaseApi>() {
                    @Override
                    public void onSuccess(BaseApi result) {
                        addPlanTitle.setText("正在进行助推计划");
                    }
                });
    }

    /**
     * On success it re-runs initData, so layouts, labels and the switch all reflect the server
     * state after cancellation.
     */
    final void cancelPlan(){
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoading("正在取消中...");
        ApiClient.getAdApi().cancelPromotion()
                .compose(SchedulerTransformers.<LuckyBagPlanApi>ioMainDelayError())
                .doOnTerminate(loadingDialog::dismiss).compose(bindToLifecycle())
                .subscribe(new BaseSubscriber<LuckyBagPlanApi>() {
                    @Override
                    public void onSuccess(LuckyBagPlanApi result) {
                        initData();
                    }
                });
    }

    /**
     * Requests the opposite of the switch's current state: checked sends 0 and unchecked sends 1.
     * The switch is toggled only in onSuccess, so a failed request leaves it unchanged.
     */
    final void toggleInvite() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoading("正在设置中...");
        ApiClient.getAdApi().setInviteActiveStatus(switchBtn.isChecked() ? 0 : 1)
                .compose(SchedulerTransformers.<BaseApi>ioMainDelayError())
                .doOnTerminate(loadingDialog::dismiss).compose(bindToLifecycle())
                .subscribe(new BaseSubscriber<BaseApi>() {
                    @Override
                    public void onSuccess(BaseApi result) {
                        switchBtn.toggle();
                    }
                });
    }

    /**
     * In this budget dialog the amount field and the seek bar each update the projected money
     * label, and the dismiss icon submits the entered amount.
     */
    private void showLuckyBagDialog() {
        AuthPhoneDialog.create(getSupportFragmentManager())
                .setLayoutId(R.layout.dialog_setting_invite_lucky_bag)
                .setDimAmount(0.5f)
                .setViewBinder(new AuthPhoneDialog.ViewBinder() {
                    @Override
                    public void bindView(View view, final AuthPhoneDialog dialogBuilder) {
                        final TextView money = (TextView) view.findViewById(R.id.tv_money);
                        final SeekBar seekBar = (SeekBar) view.findViewById(R.id.seek_bar);

                        final EditText amount = (EditText) view.findViewById(R.id.et_input);
                        amount.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // Empty input resets the money label and the bar to zero, while
                                // unparsable text such as "." leaves both as they were.
                                if (TextUtils.isEmpty(s)) {
                                    money.setText("0");
                                    seekBar.setProgress(0);
                                    return;
                                }
                                double amount;
                                try {
                                    amount = Double.valueOf(s.toString());
                                } catch (NumberFormatException e) {
                                    return;
                                }
                                FinanceUtil util = new FinanceUtil();
                                money.setText(String.format("%.2f", amount * util.threeStageRateOfReturn(0)));
                                // The bar position is the FinanceUtil score scaled by 100 and
                                // truncated, so a score of 0.357 gives progress 35.
                                seekBar.setProgress((int) (util.quantivalentScore(amount) * 100));
                            }
                        });
                        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }

                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                // Changes not made by the user are ignored, so the setProgress
                                // call in the text watcher does not feed back here and overwrite
                                // the money label.
                                if (!fromUser) return;

                                // Looked up from the seek bar's root view, so this local resolves
                                // inside the dialog's window instead of using the activity field
                                // of the same name.
                                TextView getScore = (TextView) seekBar.getRootView().findViewById(R.id.tv_get_score);

                                final FinanceUtil util = new FinanceUtil();

                                /**赠送积分*/
                                int score = util.scoreForTask(progress / 100.f);
                                getScore.setText(String.format("%d", score));

                                // Progress maps to a fraction, so 35 becomes 0.35. The money label
                                // is refreshed only when the amount field holds a number.
                                double value;
                                try {
                                    value = Double.valueOf(amount.getText().toString());
                                } catch (NumberFormatException e) {
                                    return;
                                }
                                money.setText(String.format("%.2f", value * util.calcQuantirity(0, progress / 100.f)));
                            }
                        });
                        view.findViewById(R.id.iv_dismiss)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // An empty amount shows a toast and keeps the dialog open.
                                        // Otherwise the yuan value is multiplied by 100 and
                                        // rounded before the dialog closes, so "12.5" is sent as
                                        // "1250".
                                        String score = amount.getText().toString();
                                        if (TextUtils.isEmpty(score)) {
                                            Toast.makeText(SettingLuckyInviteActivity.this, "请输入预算金额", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        submitPlan(String.valueOf(Math.round(Double.valueOf(score)*100)));
                                        dialogBuilder.dismiss();
                                    }
                                });
                    }
                })
                .show();
    }

    /**
     * tag selects the action on confirm: 1 toggles the invite switch, 2 cancels the plan, and any
     * other value only closes the dialog.
     */
    private void showConfirmDialog(final String content, final String title, final int tag) {
        new AuthPhoneDialog().setLayoutId(R.layout.dialog_invite_tin).setViewBinder(new AuthPhoneDialog.ViewBinder() {
            @Override
            public void bindView(View view, final AuthPhoneDialog dialogBuilder) {
                TextView titleView = (TextView) view.findViewById(R.id.tv_title);
                titleView.setText(title);
                TextView contentView = (TextView) view.findViewById(R.id.tv_content);
                contentView.setText(content);

                view.findViewById(R.id.tv_i_read).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // dismissAllowingStateLoss does not throw if the activity state was
                        // already saved before the tap.
                        dialogBuilder.dismissAllowingStateLoss();
                        switch (tag) {
                            case 1:
                                toggleInvite();
                                break;
                            case 2:
                                cancelPlan();
                                break;
                        }
                    }
                });
            }
        }).show(getSupportFragmentManager(), "auth_phone");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_invite_statistics:
                Intent intent = new Intent(SettingLuckyInviteActivity.this, MoreInfoWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("load_url", "http://cs.community.example/TT1aB");
                intent.putExtra("data", bundle);
                startActivity(intent);
                break;
            case R.id.tv_push_plan:
                showConfirmDialog("Acme官方提供百万红包助推计划，所有社群每次邀请注册，邀请与被邀请用户都获得一个0.01~100元随机红包奖励。",
                        "助推计划", 0);
                break;
            case R.id.tv_add_more_plan:
                showLuckyBagDialog();
                break;
            case R.id.tv_plan_status:
                // The message reads luckyInviteApi from the last load. The amount spent is money
                // minus left_money, so money 100 and left_money 30 report 70 spent and 30
                // returned.
                showConfirmDialog("本次计划" +
                        luckyInviteApi.promotion_data.money +
                        "元推广" +
                        luckyInviteApi.promotion_data.user_plan +
                        "用户，截止当前已经推广" +
                        luckyInviteApi.promotion_data.user_promote +
                        "人，消耗红包" +
                        (luckyInviteApi.promotion_data.money - luckyInviteApi.promotion_data.left_money) +
                        "元，现在取消推广计划将退回" +
                        luckyInviteApi.promotion_data.left_money +
                        "元到钱包余额中",
                        "取消计划", 2);
                break;
            case R.id.tv_change_integral:
                showIntegralDialog();
                break;
            case R.id.fl_cover:
                // Both messages lead to toggleInvite through tag 1; only the wording depends on
                // whether the switch is currently on.
                if (switchBtn.isChecked()) {
                    showConfirmDialog("您将关闭邀请开通会员返现活动，用户推广积极性可能会受到打击，请确认是否关闭", "关闭活动", 1);
                } else {
                    showConfirmDialog("您将开启邀请开通会员返现活动，以提高用户推广社群的积极性！用户将获得对应的返现奖励，请确认是否开启", "开启活动", 1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered guard avoids a second registration, which EventBus rejects with an
        // exception.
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

    /**
     * Delivered on the main thread because initData shows a dialog and updates views. Only type 3
     * triggers a reload, and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GeneralRefreshEvent event) {
        if (event.type == 3) {
            initData();
        }
    }
}
