/*
 * Records shipping details for one order, using the order id given in the launching intent.
 * initData closes the screen if that id is empty; otherwise it loads the list of courier
 * companies. The user picks a company from a dialog built from that list, and the choice sets
 * shipperCode and switches the tracking-number field on or off. Submitting sends the order id, the
 * typed number and shipperCode as a "deliver" request.
 */
package com.eltevio.dgc.activity;

import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.ClientSingleCallback;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.api.lifecycle.ActivityEvent;
import com.eltevio.cache.ApiTransformer;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.LogisticsCompanyInfo;
import com.eltevio.dgc.entity.RspBaseBean;
import com.eltevio.dgc.entity.api.LogisticsCompanyApi;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.LogisticsCompanyDialog;
import selnotia.widget.LoadingDialog;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import selnotia.gamecommunity.R;

public class LogisticsInfoActivity extends BaseFragmentActivity implements LogisticsCompanyDialog.OnCompanySelectListener {

    private OCTitleLayout titleLayout;

    private RelativeLayout selectCompanyLayout;

    TextView selectCompanyText;

    EditText numberEdit;

    private TextView submitButton;

    /**
     * Read from the "order_id" intent extra; initData finishes the activity when it is empty.
     */
    String orderId;
    /**
     * Courier list from the last successful load; null until then, and passed as it stands to the
     * company dialog.
     */
    LogisticsCompanyApi companyApi;
    /**
     * Set only by onCompanySelected; submitLogistics sends whatever value it holds at that moment.
     */
    String shipperCode;

    LoadingDialog loadingDialog;


    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_logistics_info);
        orderId = getIntent().getStringExtra("order_id");
    }

    @Override
    protected void initViews() {
        titleLayout = (OCTitleLayout) findViewById(R.id.custom_title_layout);
        titleLayout.setTitleText("物流信息");
        selectCompanyLayout = (RelativeLayout) findViewById(R.id.select_logistices_rl);
        selectCompanyText = (TextView) findViewById(R.id.select_logistices_tv);
        numberEdit = (EditText) findViewById(R.id.logistics_number_et);
        submitButton = (TextView) findViewById(R.id.submit_logistics_tv);
        selectCompanyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCompanyDialog();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitLogistics();
            }
        });

        loadingDialog = new LoadingDialog(this);
    }

    /**
     * Built from a string resource plus the user's SUdid, so each user's courier list is cached
     * under its own key.
     */
    private String cacheKey;
    private LogisticsCompanyDialog companyDialog;

    /**
     * 提交物流信息给服务器
     */
    final void submitLogistics() {
        // The number is sent exactly as typed; it is empty after the "不需要物流" choice clears it.
        String logisticNum = numberEdit.getText().toString();
        ApiClient.getAdApi().shoppingDeliverGoods(PrefsHelper.getInstance().getAppKind(), Constants.XQ_INNER_VER,
                PrefsHelper.getInstance().getSUdid(),
                PrefsHelper.getInstance().getSId(), orderId, logisticNum, shipperCode, "deliver")
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerTransformers.ioMainDelayError())
                .subscribe(new ClientSingleCallback<RspBaseBean>() {
                    @Override
                    public void onSuccess(@NonNull RspBaseBean response) {
                        if (response != null && response.getError_code() == Constants.RESPONSE_CODE_SUCCESS) {
                            showToast(getString(R.string.oc_upload_logistics_number_success));
                        } else {
                            showToast(getString(R.string.oc_request_fail));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        showToast(getString(R.string.oc_request_fail));
                    }
                });
    }


    /**
     * 展示物流公司对话框
     */
    final void showCompanyDialog() {
        // A new dialog is built on every tap and kept in companyDialog, so onCompanySelected can
        // dismiss it.
        companyDialog = LogisticsCompanyDialog.newInstance(companyApi);
        companyDialog.setOnCompanySelectListener(this);
        companyDialog.show(getSupportFragmentManager().beginTransaction(), "");
    }

    @Override
    protected void initData() {
        if (TextUtils.isEmpty(orderId)) {
            showToast(getString(R.string.oc_start_activity_error));
            this.finish();
        } else {
            cacheKey = getString(R.string.logistics_list) + PrefsHelper.getInstance().getSUdid();
            loadingDialog.showLoading(getString(R.string.oc_x_list_view_loading));
            requestCompanies(true);
        }
    }

    /**
     * 接口请求公司信息
     *
     * @param isRefresh
     */
    private void requestCompanies(boolean isRefresh) {
        // The cached copy is placed ahead of the network request through startWith, so a stored
        // list can fill companyApi before the fresh one arrives. A null response keeps the earlier
        // value, and on error the dialog is dismissed with no message.
        ApiClient.getAdApi().getLogisticsCompanies().startWith(ApiTransformer.readCache(isRefresh, cacheKey, LogisticsCompanyApi.class))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerTransformers.ioMainDelayError())
                .subscribe(new ClientSingleCallback<LogisticsCompanyApi>() {
                    @Override
                    public void onSuccess(@NonNull LogisticsCompanyApi response) {
                        loadingDialog.dismiss();
                        if (response != null) {
                            companyApi = response;
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        loadingDialog.dismiss();
                    }
                });
    }

    @Override
    public void onCompanySelected(LogisticsCompanyInfo info) {
        selectCompanyText.setText(info.getCompany() + "");
        shipperCode = info.getShipperCode();
        // Choosing "不需要物流" empties the number field and blocks input there.
        if (info.getCompany().equals("不需要物流")) {
            numberEdit.setText("");
            numberEdit.setHint("不需要物流不必填写物流号");
            numberEdit.setFocusable(false);
        } else {
            numberEdit.setHint("请填写物流号");
            // setFocusable(false) also clears focus-in-touch-mode, so both flags must be set again
            // to make the field editable.
            numberEdit.setFocusable(true);
            numberEdit.setFocusableInTouchMode(true);
        }
        if (companyDialog != null) {
            companyDialog.dismiss();
        }
    }
}
