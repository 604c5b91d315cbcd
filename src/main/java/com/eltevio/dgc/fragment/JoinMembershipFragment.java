/*
 * Membership purchase screen: it loads price settings, lets the user raise a quantity and shows
 * the total on the open button. initData starts the VIP config request. That request's subscriber
 * and the PriceTextWatcher on the quantity field share the price, quantity and periodIndex fields
 * with this class. Tapping open starts the payment activity with an order built from the current
 * quantity.
 */
package com.eltevio.dgc.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.activity.PayDetailPageActivity;
import com.eltevio.dgc.activity.basic.BaseFragment3;
import com.eltevio.dgc.entity.api.UnifiedOrderInfoApi;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import selnotia.gamecommunity.R;

public class JoinMembershipFragment extends BaseFragment3 implements View.OnClickListener {
    private TextView addPriceView;
    EditText vipPriceEdit;
    TextView openButton;
    TextView vipIntroView;
    TextView vipPriceView;
    /**
     * price and periodIndex stay -1 until set from outside this class; while either is -1 the add
     * button does nothing.
     */
    int price = -1;
    int quantity = 1;
    /**
     * periodIndex selects the time unit in updatePriceText: 0 permanent, 1 year, 2 month, 3 week,
     * 4 day, 5 hour.
     */
    int periodIndex = -1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_join_memship;
    }

    @Override
    public void initData() {
        loadMembershipPrice();
    }

    @Override
    public void initView(View view) {
        vipPriceView = (TextView) view.findViewById(R.id.tv__vip_price);
        addPriceView = (TextView) view.findViewById(R.id.tv_add_price);
        vipPriceEdit = (EditText) view.findViewById(R.id.et_vip_price);
        openButton = (TextView) view.findViewById(R.id.tv_open);
        vipIntroView = (TextView) view.findViewById(R.id.tv_vip_intro_info);
        addPriceView.setOnClickListener(this);
        openButton.setOnClickListener(this);
        vipPriceEdit.addTextChangedListener(new PriceTextWatcher(this));
    }

    public static JoinMembershipFragment newInstance() {
        return new JoinMembershipFragment();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_price:
                if (price != -1 && periodIndex != -1) {
                    quantity++;
                    // Writing the quantity into the edit field also fires the attached
                    // PriceTextWatcher.
                    vipPriceEdit.setText("" + quantity);
                    updatePriceText();
                }
                break;
            case R.id.tv_open:
                Intent intent = new Intent(getActivity(), PayDetailPageActivity.class);
                // The order carries 7 as its first argument plus the chosen quantity; its other
                // fields are null.
                intent.putExtra("current_trade_inof", new UnifiedOrderInfoApi(7,
                        null, null, null, quantity, null, null, null));
                startActivity(intent);
                // Called right after startActivity so the slide animation applies to this launch.
                getActivity().overridePendingTransition(R.anim.s_right_in, R.anim.s_left_out);
                break;
        }
    }

    final void updatePriceText() {
        // The total is price times quantity; for example price 30, quantity 2 and periodIndex 1
        // give "开通会员  60元/2年". Index 0 omits the quantity from the unit, and any other index
        // leaves the text unchanged.
        switch (periodIndex) {
            case 0:
                openButton.setText("开通会员  " + price * quantity + "元/永久");
                break;
            case 1:
                openButton.setText("开通会员  " + price * quantity + "元/" + quantity + "年");
                break;
            case 2:
                openButton.setText("开通会员  " + price * quantity + "元/" + quantity + "月");
                break;
            case 3:
                openButton.setText("开通会员  " + price * quantity + "元/" + quantity + "周");
                break;
            case 4:
                openButton.setText("开通会员  " + price * quantity + "元/" + quantity + "天");
                break;
            case 5:
                openButton.setText("开通会员  " + price * quantity + "元/" + quantity + "小时");
                break;
        }
    }

    private void loadMembershipPrice() {
        ApiClient.getMainApi().getVipConfig(PrefsHelper.getInstance().getAppKind())
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(this.bindToLifecycle())
                .subscribe(new VipConfigSubscriber(this));
    }

}
