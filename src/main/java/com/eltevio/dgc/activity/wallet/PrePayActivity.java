package com.eltevio.dgc.activity.wallet;

import java.util.Locale;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.eltevio.dgc.activity.PayDetailPageActivity;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.api.UnifiedOrderInfoApi;
import com.eltevio.dgc.fragment.wallet.PointsFragment;
import com.eltevio.dgc.widget.custom.OCTitleLayout;

import selnotia.gamecommunity.R;

/**
 * 充值（积分页的“兑换”也在这里）：输入金额后到统一收银台下“余额充值”的订单，充值的货币随订单带给服务器
 */
public class PrePayActivity extends BaseFragmentActivity {

    private EditText amountEdit;
    private String currencyId;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_pre_pay);
    }

    @Override
    protected void initViews() {
        currencyId = getIntent().getStringExtra("currency_id");
        // Only the value 2 under this key selects "兑换", and it changes only the title; the order
        // is the same.
        boolean exchange = getIntent().getIntExtra(PointsFragment.class.getName(), 0) == 2;
        ((OCTitleLayout) findViewById(R.id.custom_title_layout)).setTitleText(exchange ? "兑换" : "充值");
        amountEdit = (EditText) findViewById(R.id.et_amount);
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recharge();
            }
        });
    }

    @Override
    protected void initData() {
    }

    final void recharge() {
        String amount = amountEdit.getText().toString().trim();
        double money;
        try {
            // Empty, unparsable, zero and negative amounts are all rejected with the same toast.
            money = TextUtils.isEmpty(amount) ? 0 : Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            money = 0;
        }
        if (money <= 0) {
            showToast("请输入充值金额");
            return;
        }
        Intent intent = new Intent(this, PayDetailPageActivity.class);
        // The amount has two decimals with a dot, e.g. 12.5 becomes "12.50". currencyId is null
        // when the extra is missing.
        intent.putExtra("current_trade_inof", new UnifiedOrderInfoApi(2, String.format(Locale.US, "%.2f", money), currencyId));
        startActivity(intent);
        // RESULT_OK is set when the order page opens, before any payment is made.
        setResult(RESULT_OK);
        finish();
    }
}
