/*
 * Checkout screen for buying a goods post. It reads the post details from the launching intent,
 * loads the user's delivery addresses, lets the user pick another address through
 * AddressManageActivity, and submits the order. ConsigneeView holds the chosen address that
 * submitOrder reads; until AddressSubscriber or the address picker fills it, submitting only shows
 * a toast. After the order is created, onOrderCreated sends the buyer's message first if one was
 * typed, then hands over to BusinessOrderDetailActivity.
 */
package com.eltevio.dgc.channel.business;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.eltevio.api.ApiClient;
import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.activity.AddressManageActivity;
import com.eltevio.dgc.entity.AddressListInfo;
import com.eltevio.dgc.entity.ArrivalOrderResult;
import com.eltevio.dgc.entity.api.PostsDetailsApi;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.google.gson.JsonObject;

import selnotia.gamecommunity.R;
import selnotia.widget.LoadingDialog;

/**
 * 购买商品：确认收货地址（点收货人可在地址管理里另选）和留言，下单后打开订单详情
 */
public class ConfirmBusinessOrderActivity extends BaseFragmentActivity {

    LoadingDialog loadingDialog;
    ConsigneeView consigneeView;
    private PostsDetailsApi detailApi;
    private EditText messageEdit;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_confirm_business_order);
    }

    @Override
    protected void initViews() {
        // The "PostsDetailsApi" parcelable extra is required here. The lines below read its
        // subject and price with no null check, and submitOrder later sends its post id and price.
        detailApi = getIntent().getParcelableExtra("PostsDetailsApi");
        loadingDialog = new LoadingDialog(this);
        ((OCTitleLayout) findViewById(R.id.custom_title_layout)).setTitleText("确认订单");
        ((TextView) findViewById(R.id.tv_goods_name)).setText(detailApi.getSubject());
        ((TextView) findViewById(R.id.tv_goods_price)).setText(detailApi.getPay_value());
        // ConsigneeView wraps the same ll_consignee row that the click listener below is attached
        // to, so tapping the displayed address opens the picker.
        consigneeView = new ConsigneeView(findViewById(R.id.ll_consignee));
        findViewById(R.id.ll_consignee).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 地址管理：选一个地址带回来
                startActivityForResult(new Intent(ConfirmBusinessOrderActivity.this, AddressManageActivity.class), REQ_ADDRESS);
            }
        });
        messageEdit = (EditText) findViewById(R.id.et_message);
        findViewById(R.id.tv_vip).setOnClickListener(new VipClickListener(this));
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrder();
            }
        });
    }

    @Override
    protected void initData() {
        // Loads the delivery address list on an IO thread and delivers it on the main thread.
        // LoadingNowAction runs on subscribe and AddressSubscriber receives the result, and both
        // get this activity. The request is bound to this activity's lifecycle.
        ApiClient.getAdApi().deliveryAddress(PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind())
                .compose(SchedulerTransformers.<AddressListInfo>ioMainDelayError())
                .doOnSubscribe(new LoadingNowAction(this))
                .compose(bindToLifecycle())
                .subscribe(new AddressSubscriber(this));
    }

    /**
     * Request code shared by startActivityForResult in initViews and by the check in
     * onActivityResult.
     */
    static final int REQ_ADDRESS = 150;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the address picker that carries an "addressListInfo" extra
        // replaces the consignee. Cancelling, or returning without an address, keeps the current
        // one.
        if (requestCode == REQ_ADDRESS && resultCode == RESULT_OK && data != null && data.getParcelableExtra("addressListInfo") != null) {
            consigneeView.setAddressInfo((AddressListInfo) data.getParcelableExtra("addressListInfo"));
        }
    }

    /**
     * Builds a JSON body with post_id, address_id and money, where money is the post's price, and
     * sends it to shoppingChannelOrder. The address is captured as final, so the success callback
     * uses the address that was in effect when submit was pressed.
     */
    void submitOrder() {
        final AddressListInfo address = consigneeView.addressInfo;
        if (address == null) {
            showMessage("请先添加收货地址");
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("post_id", detailApi.getPost_id());
        data.addProperty("address_id", address.getAddress_id());
        data.addProperty("money", detailApi.getPay_value());
        ApiClient.getAdApi().shoppingChannelOrder(data.toString(), PrefsHelper.getInstance().getSUdid(), "android", PrefsHelper.getInstance().getAppKind())
                .compose(SchedulerTransformers.<ArrivalOrderResult>ioMainDelayError())
                .doOnSubscribe(new SubmitLoadingAction(this))
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<ArrivalOrderResult>() {
                    @Override
                    public void onNext(ArrivalOrderResult result) {
                        // A ret of false keeps the user on this screen and shows the server's
                        // message in the loading dialog.
                        if (result.isRet()) {
                            onOrderCreated(result, address);
                        } else {
                            loadingDialog.showError("" + result.getMsg());
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    protected void onError(ApiException e) {
                        loadingDialog.showError(e.getMessage());
                    }
                });
    }

    /** 有留言时先把留言交给卖家，然后打开订单详情 */
    void onOrderCreated(ArrivalOrderResult order, AddressListInfo address) {
        // The detail intent is built before the branch so both paths can use it: it is started
        // directly when there is no message, or passed to MessageSubscriber after the message
        // request.
        Intent intent = new Intent(this, BusinessOrderDetailActivity.class);
        intent.putExtra("order_id", order.order_id);
        String message = messageEdit.getText().toString().trim();
        // An empty or whitespace-only message skips the message request. finish() removes the
        // checkout screen, so going back from the detail page does not return to it.
        if (TextUtils.isEmpty(message)) {
            loadingDialog.dismiss();
            startActivity(intent);
            finish();
            return;
        }
        // Sends the message keyed by the new order number, together with the chosen address's
        // phone and the literal 1, and hands the prepared detail intent to MessageSubscriber.
        ApiClient.getAdApi().tradeOrderMessage(PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(),
                PrefsHelper.getInstance().getSId(), order.order_sn, address.getPhone(), message, 1)
                .compose(SchedulerTransformers.<com.eltevio.dgc.entity.channel.AssessOrderMessageResult>ioMainDelayError())
                .compose(bindToLifecycle())
                .subscribe(new MessageSubscriber(this, intent));
    }

    void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** 收货人：姓名、电话、地址 */
    static class ConsigneeView {
        private final TextView nameText, phoneText, addressText;
        /**
         * The address chosen for the order. It stays null until setAddressInfo is first called,
         * and submitOrder treats null as "no address yet".
         */
        AddressListInfo addressInfo;

        ConsigneeView(View root) {
            nameText = (TextView) root.findViewById(R.id.tv_consignee_name);
            phoneText = (TextView) root.findViewById(R.id.tv_consignee_phone);
            addressText = (TextView) root.findViewById(R.id.tv_consignee_address);
        }

        /**
         * Stores the address and copies its name, phone and address text into the row. info must
         * not be null.
         */
        void setAddressInfo(AddressListInfo info) {
            addressInfo = info;
            nameText.setText(info.getName());
            phoneText.setText(info.getPhone());
            addressText.setText(info.getAddress());
        }
    }
}
