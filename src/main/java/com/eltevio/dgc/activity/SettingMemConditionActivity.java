/*
 * Lets the owner set the membership price and billing period and edit the member discount
 * settings. initViews first starts loadVipAdvantage, which creates loadingDialog and fills the
 * discount and advantage labels, and then preselects the price and period passed in the launching
 * Intent. Tapping a period stores its code in selectedType and moves the selected state between
 * the five period views. savePrice validates the input, sends it together with unitPrice, and
 * returns the price to the caller on success. The change button loads the discount config, stores
 * its unit price and opens an editing dialog; confirming it goes through a second dialog before
 * the edited upper-limit value is sent.
 */
package com.eltevio.dgc.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.BaseSubscriber;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.api.BaseApi;
import com.eltevio.dgc.entity.api.VipAdvantageApi;
import com.eltevio.dgc.entity.api.VipConfigApi;
import com.eltevio.dgc.entity.event.EmptyEvent;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.AuthPhoneDialog;
import selnotia.widget.LoadingDialog;
import com.waychel.tools.util.StatusBarTintManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import selnotia.gamecommunity.R;

/**
 * 修改入会条件
 */
public class SettingMemConditionActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * selectedView is the period view currently highlighted. It is null until a period is set,
     * which is why each click handler checks it before clearing.
     */
    private TextView hourView, dayView, weekView,
            monthView, yearView, selectedView;
    private EditText priceInput;

    LoadingDialog loadingDialog;
    TextView discountView;

    LoadingDialog discountDialog;
    TextView advantageView;

    /**
     * Period code: 1 year, 2 month, 3 week, 4 day, 5 hour, and -1 when none is chosen; savePrice
     * refuses to send while it is -1.
     */
    int selectedType = -1;
    /**
     * Holds -1 until loadDiscountConfig succeeds and stores unit_price; savePrice sends whatever
     * value it holds at that point.
     */
    double unitPrice = -1;

    @Override
    protected void initContentView() {
        if (Build.VERSION.SDK_INT >= 19) {
            StatusBarTintManager tintManager = new StatusBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            if (ThemeUtil.setStatusBarDarkMode(this, true) || ThemeUtil.setStatusBarDarkIcon(this, true))
                tintManager.setStatusBarTintResource(R.color.xn_title_bg_color);
            else
                tintManager.setStatusBarTintResource(R.color.black);
        }
        setContentView(R.layout.activity_seting_mem_condition);
    }

    @Override
    protected void initViews() {
        onEventBackground(new EmptyEvent());
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_complete).setOnClickListener(this);

        priceInput = (EditText) findViewById(R.id.et_vip_price);
        hourView = (TextView) findViewById(R.id.tv_hour);
        dayView = (TextView) findViewById(R.id.tv_day);
        weekView = (TextView) findViewById(R.id.tv_week);
        monthView = (TextView) findViewById(R.id.tv_month);
        yearView = (TextView) findViewById(R.id.tv_year);

        discountView = (TextView) findViewById(R.id.tv_vip_discount);
        advantageView = (TextView) findViewById(R.id.tv_vip_advantage);


        hourView.setOnClickListener(this);
        dayView.setOnClickListener(this);
        weekView.setOnClickListener(this);
        monthView.setOnClickListener(this);
        yearView.setOnClickListener(this);

        findViewById(R.id.tv_change).setOnClickListener(this);
        // Must run before showPriceAndType, which dismisses loadingDialog and relies on
        // loadVipAdvantage having created it.
        loadVipAdvantage();
        // Missing extras give a null price and type -1, which leaves no period selected.
        showPriceAndType(getIntent().getStringExtra("mem_price"), getIntent().getIntExtra("vip_times", -1));
    }

    /**
     * Unknown codes, including -1, leave selectedView null and no view highlighted, while
     * selectedType still records the code.
     */
    private void showPriceAndType(String price, int type) {
        this.selectedType = type;
        priceInput.setText(price);
        switch (type) {
            case 1:
                selectedView = yearView;
                yearView.setSelected(true);
                break;
            case 2:
                selectedView = monthView;
                monthView.setSelected(true);
                break;
            case 3:
                selectedView = weekView;
                weekView.setSelected(true);
                break;
            case 4:
                selectedView = dayView;
                dayView.setSelected(true);
                break;
            case 5:
                selectedView = hourView;
                hourView.setSelected(true);
                break;
        }
        // Closes the loading dialog opened by loadVipAdvantage; that request's success handler
        // dismisses it again.
        loadingDialog.dismiss();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_complete:
                savePrice(true);
                break;
            // Each period click deselects the previous view before selecting the new one, so at
            // most one period is highlighted at a time.
            case R.id.tv_hour:
                selectedType = 5;
                if (selectedView != null) selectedView.setSelected(false);
                selectedView = hourView;
                hourView.setSelected(true);
                break;
            case R.id.tv_day:
                selectedType = 4;
                if (selectedView != null) selectedView.setSelected(false);
                selectedView = dayView;
                dayView.setSelected(true);
                break;
            case R.id.tv_week:
                selectedType = 3;
                if (selectedView != null) selectedView.setSelected(false);
                selectedView = weekView;
                weekView.setSelected(true);
                break;
            case R.id.tv_month:
                selectedType = 2;
                if (selectedView != null) selectedView.setSelected(false);
                selectedView = monthView;
                monthView.setSelected(true);
                break;
            case R.id.tv_year:
                selectedType = 1;
                if (selectedView != null) selectedView.setSelected(false);
                selectedView = yearView;
                yearView.setSelected(true);
                break;
            case R.id.tv_change:
                loadDiscountConfig();
                break;
            default:
                break;
        }
    }

    /**
     * The checks run in order: empty price, then no period, then range. The range is inclusive, so
     * "2" and "20000" pass while "1" is rejected. The typed string, not the parsed int, is what
     * gets sent.
     */
    private void savePrice(final boolean finish) {
        final String priceStr = priceInput.getText().toString();
        if (TextUtils.isEmpty(priceStr)) {
            showToast(SettingMemConditionActivity.this, "价格不能为空！！！");
        } else {
            if (selectedType == -1) {
                showToast(SettingMemConditionActivity.this, "请选择一种付费类型！！！");
                return;
            }
            int price = Integer.parseInt(priceStr);
            if (price < 2  || price > 20000) {
                showToast(SettingMemConditionActivity.this, "会员系统定价范围：2元—20000/年！！！");
                return;
            }
            ApiClient.getMainApi().setVipConfig(PrefsHelper.getInstance().getAppKind(), selectedType, priceStr, unitPrice)
                    .compose(SchedulerTransformers.<BaseApi>ioMainDelayError()).compose(bindToLifecycle())
                    .subscribe(new BaseSubscriber<BaseApi>() {
                        @Override
                        public void onSuccess(BaseApi result) {
                            // Only ret 0 counts as success. The price string goes back to the
                            // launching screen under "result" with RESULT_OK, and the screen
                            // closes when finish is true, as it is for the complete button.
                            if (result.ret == 0) {
                                showToast(SettingMemConditionActivity.this, "设置成功！");
                                Bundle bundle = new Bundle();
                                bundle.putString("result", priceStr);
                                setResult(RESULT_OK, getIntent().putExtras(bundle));
                                if (finish) {
                                    finish();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Uses its own loading dialog, separate from loadingDialog. It is dismissed in onSuccess,
     * after which unit_price is stored for savePrice and the editing dialog opens.
     */
    private void loadDiscountConfig() {
        if (discountDialog == null) {
            discountDialog = new LoadingDialog(this);
        }
        discountDialog.showLoading("加载中...");
        ApiClient.getMainApi().getVipDiscount().compose(SchedulerTransformers.<VipConfigApi>ioMainDelayError()).compose(bindToLifecycle())
                .subscribe(new BaseSubscriber<VipConfigApi>() {
                    @Override
                    public void onSuccess(VipConfigApi result) {
                        if (discountDialog != null) {
                            discountDialog.dismiss();
                        }
                        unitPrice = result.unit_price;
                        showDiscountDialog(result);
                    }
                });
    }

    private void showDiscountDialog(final VipConfigApi api) {
        AuthPhoneDialog.create(getSupportFragmentManager())
                .setLayoutId(R.layout.dialog_change_vip_discount)
                .setDimAmount(0.5f)
                .setViewBinder(new AuthPhoneDialog.ViewBinder() {
                    @Override
                    public void bindView(View view, final AuthPhoneDialog dialogBuilder) {
                        EditText discount = (EditText) view.findViewById(R.id.et_vip_discount1);
                        final EditText upLimit = (EditText) view.findViewById(R.id.et_vip_upLimit1);
                        EditText downLimit = (EditText) view.findViewById(R.id.et_vip_downLimit1);
                        EditText withdraw = (EditText) view.findViewById(R.id.et_withdraw);
                        final TextView memNumber = (TextView) view.findViewById(R.id.tv_vip_number);
                        final TextView rewardNumber1 = (TextView) view.findViewById(R.id.tv_reward_number1);
                        final TextView rewardNumber2 = (TextView) view.findViewById(R.id.tv_reward_number2);

                        // The views are looked up before this check, so a null config leaves the
                        // dialog open with its layout defaults and no listeners.
                        if (api == null) {
                            return;
                        }
                        discount.setText(String.valueOf(api.discount));
                        upLimit.setText(String.valueOf(api.first_money));
                        // The listeners are attached after the fields are prefilled, so the
                        // initial setText does not fire them; the computed labels update only once
                        // the user edits a field.
                        upLimit.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // Blank or unparsable input shows ¥0 instead of a stale amount.
                                if (TextUtils.isEmpty(s.toString().trim())) {
                                    memNumber.setText("¥0");
                                    return;
                                }
                                double upNumber;
                                try {
                                    upNumber = Double.parseDouble(s.toString().trim());
                                } catch (NumberFormatException e) {
                                    memNumber.setText("¥0");
                                    return;
                                }
                                // The rebate goes through ratio, so an input of 200 with
                                // rebate_ratio "15%" shows ¥30.00.
                                double percent = upNumber * ratio(api.rebate_ratio);
                                memNumber.setText(String.format("¥%.2f", percent));
                            }
                        });
                        downLimit.setText(String.valueOf(api.after_money));
                        downLimit.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                if (TextUtils.isEmpty(s.toString().trim())) {
                                    rewardNumber1.setText("¥0");
                                    rewardNumber2.setText("¥0");
                                    return;
                                }
                                double upNumber;
                                try {
                                    upNumber = Double.parseDouble(s.toString().trim());
                                } catch (NumberFormatException e) {
                                    rewardNumber1.setText("¥0");
                                    rewardNumber2.setText("¥0");
                                    return;
                                }
                                // Both reward labels use the same input with their own level
                                // percentages, so 100 with "10%" and "5%" shows ¥10.00 and ¥5.00.
                                double percent1 = upNumber * ratio(api.unit_level_percent1);
                                double percent2 = upNumber * ratio(api.unit_level_percent2);
                                rewardNumber1.setText(String.format("¥%.2f", percent1));
                                rewardNumber2.setText(String.format("¥%.2f", percent2));
                            }
                        });
                        withdraw.setText(api.guard_value);

                        view.findViewById(R.id.tv_vip_discount2).setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (dialogBuilder != null) {
                                            dialogBuilder.dismiss();
                                        }
                                    }
                                });
                        view.findViewById(R.id.tv_vip_complete1).setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Only the trimmed upper-limit text is carried forward;
                                        // the other fields in this dialog are not sent.
                                        showAuthDialog(upLimit.getText().toString().trim());

                                        if (dialogBuilder != null) {
                                            dialogBuilder.dismiss();
                                        }
                                    }
                                });
                    }
                })
                .show();
    }

    /** 比例：带 % 的按百分数算 */
    private static double ratio(String value) {
        // "15%" has the sign stripped and is divided by 100, giving 0.15, while "0.15" is used as
        // is. A non-numeric value throws NumberFormatException.
        return Double.parseDouble(value.replaceAll("%", "")) / (value.contains("%") ? 100 : 1);
    }

    /**
     * Tapping the read button closes this confirmation dialog and sends upLimit to setVipDiscount.
     */
    private void showAuthDialog(final String upLimit) {
        new AuthPhoneDialog().setLayoutId(R.layout.dialog_auth_phone).setViewBinder(new AuthPhoneDialog.ViewBinder() {
            @Override
            public void bindView(View view, final AuthPhoneDialog phoneDialog) {
                view.findViewById(R.id.tv_i_read).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (phoneDialog != null) {
                            phoneDialog.dismissAllowingStateLoss();
                        }
                        ApiClient.getMainApi().setVipDiscount(upLimit)
                                .compose(SchedulerTransformers.<BaseApi>ioMainDelayError())
                                .compose(SettingMemConditionActivity.this.<BaseApi>bindToLifecycle())
                                .subscribe(new BaseSubscriber<BaseApi>() {
                                    @Override
                                    public void onSuccess(BaseApi result) {
                                        initData();
                                    }
                                });
                    }
                });
            }
        }).show(getSupportFragmentManager(),"auth_phone");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration happens in onStart, which runs each time the activity becomes visible, so
        // the guard prevents a second registration that EventBus would reject.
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

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackground(EmptyEvent event) {

    }

    private void loadVipAdvantage() {
        // Created here because showPriceAndType, called right after in initViews, dismisses this
        // same dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoading("正在加载中....");
        ApiClient.getMainApi().getVipAdvantage(PrefsHelper.getInstance().getAppKind())
                .compose(SchedulerTransformers.<VipAdvantageApi>ioMainDelayError()).compose(bindToLifecycle())
                .subscribe(new BaseSubscriber<VipAdvantageApi>() {
                    @Override
                    public void onSuccess(VipAdvantageApi result) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        // is_normal 1 shows the total saving, and any other value hides the
                        // discount label.
                        if (result.is_normal == 1) {
                            // Html.fromHtml renders the amount followed by grey label text.
                            discountView.setText(Html.fromHtml(result.rebate_total + "<font color='#606060' size='14'>节省</font>"));
                        } else {
                            discountView.setVisibility(View.GONE);
                        }

                        // For VIP users the advantage text is filled in, and a positive
                        // vip_rebate_total then overwrites the discount label with the cash-back
                        // total.
                        if (result.is_vip == 1) {
                            advantageView.setText(result.vip_detail);
                            if (result.vip_rebate_total > 0) {
                                discountView.setText(Html.fromHtml(result.vip_rebate_total + "<font color='#606060' size='14'>返现</font>"));
                            }
                        }
                    }
                });
    }
}
