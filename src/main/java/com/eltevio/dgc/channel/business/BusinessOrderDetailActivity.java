/*
 * Shows one trade order's details to either the seller or the buyer, chosen by the isSeller intent
 * flag. initData reads the order id, and loadOrderDetail fetches the order through the API with a
 * loading dialog. showOrderDetail first switches on the order status to decide which buttons,
 * colors, icons and date rows appear, then fills the fields every status shares and wires the
 * click listeners, most of which receive this activity and the order bean. The activity stays
 * registered with EventBus from onCreate to onDestroy, and a DateRefreshEvent whose isRefresh is
 * set reloads the order into the same views.
 */
package com.eltevio.dgc.channel.business;

import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.api.lifecycle.LifecycleEvent;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.channel.date.OrderDetailHelper;
import com.eltevio.dgc.channel.date.widget.AssureTipView;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.OrderListApi;
import com.eltevio.dgc.entity.event.DateRefreshEvent;
import com.eltevio.dgc.util.TimeFormatter;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.ShapeImageView;
import selnotia.widget.LoadingDialog;
import com.eltevio.dgc.widget.custom.OCTitleLayout;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import selnotia.gamecommunity.R;

public class BusinessOrderDetailActivity extends BaseFragmentActivity {
    private TextView orderNum, endDateName, startDateName;
    private LinearLayout endDateLayout, startDateLayout;
    /**
     * Filled from the "order_id" extra; 0 is the default and is treated as a missing id, so
     * initData finishes the activity without loading.
     */
    private int orderId;
    private TextView addressView, buyerPhone, buyerMsg, nickView, priceView;
    private TextView receiverView, buyerNick, payDateView, moneyNumView;
    private ShapeImageView avatarView;
    private TextView orderName, numView;
    TextView statusView;
    private TextView startDateView, endDateView;
    private Button refundButton, callButton, contactButton;
    Button actionButton;
    private OCTitleLayout titleLayout;
    private ImageView picView;
    TextView stateView;
    private RelativeLayout orderLayout;
    private TextView copyView;
    OrderDetailHelper dateHelper;
    private CountDownTimer countDownTimer;
    AssureTipView assureTipView;
    /**
     * Defaults to false when the "isSeller" extra is absent, so the screen then shows the buyer's
     * view.
     */
    boolean isSeller;

    @Override
    protected void initContentView() {
        // The layout must be set before the lookups below, because findViewById returns null until
        // a content view exists.
        setContentView(R.layout.activity_businness_order_detail);
        orderNum = (TextView) findViewById(R.id.tv_order_num);
        endDateLayout = (LinearLayout) findViewById(R.id.ll_end_date);
        endDateName = (TextView) findViewById(R.id.tv_end_date_name);
        startDateLayout = (LinearLayout) findViewById(R.id.ll_start_date);
        startDateName = (TextView) findViewById(R.id.tv_start_date_name);
        contactButton = (Button) findViewById(R.id.btn_contact);
        endDateView = (TextView) findViewById(R.id.tv_end_date);
        startDateView = (TextView) findViewById(R.id.tv_start_date);
        payDateView = (TextView) findViewById(R.id.tv_pay_date);
        moneyNumView = (TextView) findViewById(R.id.tv_money_num);
        copyView = (TextView) findViewById(R.id.tv_copy);
        numView = (TextView) findViewById(R.id.tv_num);
        priceView = (TextView) findViewById(R.id.tv_price);
        orderName = (TextView) findViewById(R.id.tv_info);
        picView = (ImageView) findViewById(R.id.iv_pic);
        nickView = (TextView) findViewById(R.id.tv_nick);
        avatarView = (ShapeImageView) findViewById(R.id.iv_avatar);
        buyerMsg = (TextView) findViewById(R.id.tv_buyer_msg);
        addressView = (TextView) findViewById(R.id.tv_address);
        callButton = (Button) findViewById(R.id.btn_call);
        buyerPhone = (TextView) findViewById(R.id.tv_buyer_phone);
        receiverView = (TextView) findViewById(R.id.tv_receiver);
        statusView = (TextView) findViewById(R.id.tv_status);
        titleLayout = (OCTitleLayout) findViewById(R.id.title);
        actionButton = (Button) findViewById(R.id.btn_action);
        refundButton = (Button) findViewById(R.id.btn_refund);
        stateView = (TextView) findViewById(R.id.tv_state);
        orderLayout = (RelativeLayout) findViewById(R.id.rl_order);
        buyerNick = (TextView) findViewById(R.id.tv_buyer_nick);
        assureTipView = new AssureTipView(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; without it DateRefreshEvent posts would never
        // reach onEventMainThread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews() {
        titleLayout.setTitleText("订单详情");
    }

    @Override
    protected void initData() {
        orderId = getIntent().getIntExtra("order_id", 0);
        isSeller = getIntent().getBooleanExtra("isSeller", false);
        // A zero id shows the "订单Id异常" toast and closes the screen, so no request is made with an
        // invalid id.
        if (orderId == 0) {
            showToast("订单Id异常");
            finish();
        } else
            loadOrderDetail();
    }

    private void loadOrderDetail() {
        // The same dialog instance goes to the action run on subscribe and to the subscriber, so
        // both work on one dialog per request.
        LoadingDialog dialog = new LoadingDialog(this);
        // The binding ends the stream at the DESTROY lifecycle event, so a response that arrives
        // after the activity is gone is not delivered to it.
        ApiClient.getAdApi().tradeOrderInfo(PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), orderId)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .compose(SchedulerTransformers.ioMainDelayError())
                .doOnSubscribe(new LoadingAction(this, dialog))
                .subscribe(new OrderDetailSubscriber(this, dialog));
    }

    void showOrderDetail(final OrderListApi.OrderBean orderBean) {
        // Status 1 is awaiting handling or shipping, 2 is shipped, 3 is completed and 4 is closed.
        // Any other value skips the switch, and only the shared fields below are set. Because a
        // refresh reruns this method on the same views, a view a branch does not touch keeps what
        // the layout or an earlier load gave it.
        switch (orderBean.getOrder_status()) {
            case 1:
                // The seller gets the action button and the buyer the refund button. For the
                // buyer, refund visibility is then reset below according to order_start.
                refundButton.setVisibility(isSeller ? View.GONE : View.VISIBLE);
                actionButton.setVisibility(isSeller ? View.VISIBLE : View.GONE);
                actionButton.setBackgroundColor(ContextCompat.getColor(this, R.color.color_3dbf24));
                // An order_start of 0 means the seller has not started, so the label is "立即处理"
                // (handle now). Otherwise it is "立即发货" (ship now).
                actionButton.setText(orderBean.getOrder_start() == 0 ? "立即处理" : "立即发货");
                stateView.setText("平台担保交易中>");
                // Every path below replaces the status text this sets, so from this call only its
                // color and icon remain.
                showDeliveryStatus(orderBean);
                statusView.setTextColor(ContextCompat.getColor(this, R.color.color_3dbf24));
                statusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_green_clock, 0, 0, 0);
                if (isSeller) {
                    if (orderBean.getOrder_start() == 0) {
                        // The timestamp is in seconds. The 1000L keeps the product in long: for
                        // example, 1,700,000,000 × 1000 = 1.7e12, which is far above the int
                        // maximum of 2,147,483,647. The seller sees the creation date in both
                        // branches.
                        statusView.setText(new SimpleDateFormat("yyyy/MM/dd").format(new Date(orderBean.getCreate_time_i() * 1000L))
                                + " 等待处理");
                    } else {
                        statusView.setText(new SimpleDateFormat("yyyy/MM/dd").format(new Date(orderBean.getCreate_time_i() * 1000L))
                                + " 卖家已开始处理");
                    }
                } else {
                    if (orderBean.getOrder_start() == 0) {
                        // A read_status of 0 shows "等待卖家处理" (waiting for the seller). Any other
                        // value shows "卖家已查看" (seller has viewed).
                        statusView.setText(orderBean.getRead_status() == 0 ? "等待卖家处理" : "卖家已查看");
                        refundButton.setVisibility(View.VISIBLE);
                    } else {
                        // Once the seller has started, the buyer sees the start date instead and
                        // can no longer request a refund.
                        statusView.setText(new SimpleDateFormat("yyyy/MM/dd").format(new Date(orderBean.getStart_time() * 1000L))
                                + " 卖家已开始处理");
                        refundButton.setVisibility(View.GONE);
                    }
                }
                // All three dates are filled, then the start and end rows are hidden, so only the
                // payment date is visible for status 1.
                showOrderDates(orderBean);
                startDateLayout.setVisibility(View.GONE);
                endDateLayout.setVisibility(View.GONE);
                //点击发货
                actionButton.setOnClickListener(new DeliverClickListener(this,orderBean));
                break;
            case 2://已发货
                actionButton.setVisibility(isSeller ? View.VISIBLE : View.GONE);
                actionButton.setBackgroundColor(ContextCompat.getColor(this, R.color.color_3dbf24));
                actionButton.setVisibility(isSeller ? View.GONE : View.VISIBLE);
                // The string compare is null-safe. A null value or any value other than "0" goes
                // to showDeliveryStatus, which for status 2 shows "自动确认交易完成" (auto-confirmed).
                if (orderBean.getShopping_state() != null && orderBean.getShopping_state().equals("0")) {
                    statusView.setText(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(orderBean.getStart_time() * 1000L))
                            + " 卖家已发货");
                    statusView.setTextColor(ContextCompat.getColor(this, R.color.color_3dbf24));
                } else {
                    showDeliveryStatus(orderBean);
                }
                actionButton.setText("确认收货");
                statusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_deliver, 0, 0, 0);
                stateView.setText("平台担保交易中>");
                showOrderDates(orderBean);
                // The start row stays visible to show the shipping time, and only the end row is
                // hidden.
                endDateLayout.setVisibility(View.GONE);
                actionButton.setOnClickListener(new ConfirmReceiptClickListener(this));
                break;
            case 3://交易已完成
                statusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_compelete_on, 0, 0, 0);
                statusView.setText("交易已完成,感谢你的使用");
                stateView.setText("已收款至钱包余额>");
                stateView.setTextColor(ContextCompat.getColor(this, R.color.color_ff0000));
                // This background is always replaced in the branch below, by the grey color or by
                // the orange drawable.
                actionButton.setBackgroundColor(ContextCompat.getColor(this, R.color.color_ff7900));
                refundButton.setVisibility(View.GONE);
                showOrderDates(orderBean);
                // Each role checks its own evaluation flag: the seller checks to_is_evalua and the
                // buyer checks is_evalua. Once it is set, the button is disabled and no listener
                // is attached.
                if ((isSeller && orderBean.isTo_is_evalua()) || (!isSeller && orderBean.isIs_evalua())) {
                    actionButton.setEnabled(false);
                    actionButton.setBackgroundColor(ContextCompat.getColor(this, R.color.background_c4c4c4));
                    actionButton.setText("已评价");
                } else {
                    actionButton.setBackgroundResource(R.drawable.btn_order_orange);
                    actionButton.setText("评价");
                    actionButton.setOnClickListener(new EvaluateClickListener(this, orderBean));
                }
                break;
            case 4://交易已关闭

                statusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_trade_close, 0, 0, 0);
                statusView.setTextColor(ContextCompat.getColor(this, R.color.color_ff0000));
                statusView.setText("交易被关闭了!");
                // Filled directly instead of through showOrderDates, because the end row is reused
                // for the close reason rather than a date.
                payDateView.setText(OrderDetailHelper.formatTime(orderBean.getCreate_time_i() * 1000L));
                // The start and end rows are relabeled as close time and close reason, then both
                // are forced visible.
                startDateName.setText("交易关闭：");
                startDateView.setText(OrderDetailHelper.formatTime(orderBean.getEnd_time() * 1000L));
                endDateName.setText("关闭原因：");
                refundButton.setVisibility(View.GONE);
                actionButton.setVisibility(View.GONE);
                startDateLayout.setVisibility(View.VISIBLE);
                endDateLayout.setVisibility(View.VISIBLE);
                endDateView.setText(orderBean.getOrder_remark());
                break;
            default:
                break;
        }

        // From here on the code runs for every status, including ones the switch does not handle.
        contactButton.setText(isSeller ? "联系买家" : "联系卖家");
        receiverView.setText(orderBean.getName());
        buyerNick.setText(orderBean.getUser_name());
        buyerPhone.setText(orderBean.getPhone());
        addressView.setText(orderBean.getAddress());
        buyerMsg.setText(orderBean.getOrder_message());
        // The avatar belongs to the counterpart (to_tx_id). The rest of the URL comes from values
        // PrefsHelper stores, and the same values are reused for the product picture below.
        String avatarUrl = ImageUrlBuilder.build(this, R.string.comm_cut_img_url, String.valueOf(orderBean.getTo_tx_id()),
                PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(),
                PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(),
                PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(),
                PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(),
                PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(),
                PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "example_app");
        // Both images are cached on disk with DiskCacheStrategy.ALL. Only the avatar load turns
        // off Glide's animation.
        Glide.with(this).load(avatarUrl).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(avatarView);
        avatarView.setOnClickListener(new AvatarClickListener(this,orderBean));
        nickView.setText(orderBean.getTo_user_name());
        String picUrl = ImageUrlBuilder.build(this, R.string.comm_cut_img_url, String.valueOf(orderBean.getImg_id()),
                PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(),
                PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(),
                PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(),
                PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(),
                PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(),
                PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "example_app");
        Glide.with(this).load(picUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(picView);
        orderName.setText(orderBean.getOrder_name());
        priceView.setText(String.valueOf(orderBean.getPrice()));
        // A fixed locale keeps %d from using locale-specific digits. For example, a quantity of 3
        // shows as "x3".
        numView.setText(String.format(Locale.CHINESE, "x%d", orderBean.getOrder_num()));
        //总计金额
        DecimalFormat format = new DecimalFormat("#.##");
        moneyNumView.setText(format.format(orderBean.getPrice() * orderBean.getOrder_num()));
        orderNum.setText(orderBean.getOrder_sn());

        // The cast to int truncates refund_time before TimeFormatter turns it into text for the
        // tip template.
        assureTipView.setText(String.format(getString(R.string.oc_assure_tip_detail), TimeFormatter.formatPeriod((int) orderBean.getRefund_time())));
        copyView.setOnClickListener(new CopyClickListener(this,orderBean));

        // Only the seller can call, which presumably uses the buyer's phone shown above.
        callButton.setVisibility(isSeller ? View.VISIBLE : View.GONE);
        callButton.setOnClickListener(new CallClickListener(this,orderBean));
        refundButton.setOnClickListener(new RefundClickListener(this));
        contactButton.setOnClickListener(new ContactClickListener(this,orderBean));
        orderLayout.setOnClickListener(new OrderClickListener(this,orderBean));
        stateView.setOnClickListener(new AssureTipClickListener(this));
    }

    /**
     * 开始发货
     * @param orderBean    订单详情bean
     */
    void startDeliver(final OrderListApi.OrderBean orderBean) {
        // The request sends the "start_deliver" action for this order's id, with the two optional
        // arguments left null. The result, the dialog and the bean all go to OrderStartSubscriber.
        LoadingDialog dialog = new LoadingDialog(BusinessOrderDetailActivity.this);
        ApiClient.getAdApi()
                .postOrderAction(PrefsHelper.getInstance().getAppKind(),
                        Constants.XQ_INNER_VER,
                        PrefsHelper.getInstance().getSUdid(),
                        PrefsHelper.getInstance().getSId(),
                        String.valueOf(orderBean.getOrder_id()), null, null, "start_deliver")
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .compose(SchedulerTransformers.ioMainDelayError())
                .subscribe(new OrderStartSubscriber(this, dialog, orderBean));
    }

    /**
     * All three timestamps are in seconds and are converted to milliseconds before
     * OrderDetailHelper formats them.
     */
    private void showOrderDates(OrderListApi.OrderBean orderBean) {
        payDateView.setText(OrderDetailHelper.formatTime(orderBean.getCreate_time_i() * 1000L));
        startDateView.setText(OrderDetailHelper.formatTime(orderBean.getStart_time() * 1000L));
        endDateView.setText(OrderDetailHelper.formatTime(orderBean.getEnd_time() * 1000L));
    }

    /**
     * Sets the green color and clock icon. For status 1, the text is the creation date plus
     * "等待发货中" (awaiting shipment); for any other status it is the auto-confirm text.
     */
    private void showDeliveryStatus(OrderListApi.OrderBean orderBean) {
        statusView.setTextColor(ContextCompat.getColor(this, R.color.color_3dbf24));
        statusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_green_clock, 0, 0, 0);
        statusView.setText(orderBean.getOrder_status() == 1 ? new SimpleDateFormat("yyyy/MM/dd").format(new Date(orderBean.getCreate_time_i() * 1000L)) + " 等待发货中"
                : "自动确认交易完成");
    }

    /**
     * Runs on the main thread, so the reload and the view updates it leads to start from there.
     * Events with isRefresh false are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DateRefreshEvent event) {
        if (event.isRefresh) {
            loadOrderDetail();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The timer is cancelled only when it was set, so it cannot fire against a destroyed
        // activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

}
