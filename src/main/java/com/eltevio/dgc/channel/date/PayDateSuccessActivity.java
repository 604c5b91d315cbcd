/*
 * Confirmation screen shown after paying for a date post. It shows the order number, the other
 * party's name and the contact phone from the intent extras, and its finish button closes the
 * screen.
 */
package com.eltevio.dgc.channel.date;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.OrderListApi;

import selnotia.gamecommunity.R;

/**
 * 约会帖付款成功：显示订单号、对方和联系电话
 * <p>
 * 传入：order_sn 订单号，orderBean 订单（order_id、uid、user_name、phone）
 */
public class PayDateSuccessActivity extends BaseFragmentActivity implements View.OnClickListener {
    OrderListApi.OrderBean order;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_pay_date_success);
    }

    @Override
    protected void initViews() {
        // orderBean is a Serializable extra and may be missing; the name and phone rows are filled
        // only when it is present.
        order = (OrderListApi.OrderBean) getIntent().getSerializableExtra("orderBean");
        String orderSn = getIntent().getStringExtra("order_sn");
        // The order number comes from the "order_sn" extra and falls back to the order's own
        // number when that extra is empty. With neither, the label shows an empty number.
        if (TextUtils.isEmpty(orderSn) && order != null) {
            orderSn = order.getOrder_sn();
        }
        ((TextView) findViewById(R.id.tv_order_sn)).setText("订单号：" + (orderSn == null ? "" : orderSn));
        if (order != null) {
            ((TextView) findViewById(R.id.tv_order_user)).setText("约会对象：" + order.getUser_name());
            ((TextView) findViewById(R.id.tv_order_phone)).setText("联系电话：" + order.getPhone());
        }
        findViewById(R.id.tv_finish).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_finish:
                finish();
                break;
            default:
                break;
        }
    }
}
