/*
 * Last step of the goods posting flow, where the seller sets a price and a quantity. Price entry
 * goes through a RadioButtonLayout bound to a custom KeyboardView, and each price change comes
 * back to onPriceChanged, which shows what the seller receives after the fee rate from the
 * arguments. The text watcher keeps the quantity field between 1 and 999. Previous and publish
 * clicks go to the host activity through PublicSectionCallback, which is held only between
 * onAttach and onDetach.
 */
package com.eltevio.dgc.channel.business;

import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.eltevio.dgc.activity.MoreInfoWebViewActivity;
import com.eltevio.dgc.fragment.publicsection.PublicSectionCallback;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.custom.RadioButtonLayout;
import com.eltevio.xiaonei.common.KeyboardUtils;

import selnotia.gamecommunity.R;

/**
 * 商品价格设置
 */
public class GoodsPriceFragment extends Fragment implements TextWatcher, View.OnClickListener, View.OnTouchListener, RadioButtonLayout.PriceChangeListener {

    private TextView tipView;
    private TextView nextView;
    private TextView preView;
    private RadioButtonLayout radioLayout;
    /**
     * Fee as a fraction, e.g. 0.25f for a 25% fee; 0 hides the fee tip.
     */
    private float rates;//商超手续费比例
    private Button maxCountButton;
    private EditText goodsCountEdit;
    private PublicSectionCallback callback;
    private String channelId;

    /**
     * Puts the channel id and fee rate into the arguments so they are kept if the fragment is
     * recreated; onCreate reads them back.
     */
    public static GoodsPriceFragment newInstance(String channelId, float rates) {
        GoodsPriceFragment fragment = new GoodsPriceFragment();
        Bundle args = new Bundle();
        args.putString("channelId", channelId);
        args.putFloat("oc_rates", rates);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            channelId = getArguments().getString("channelId");
            // A missing rate defaults to 0; with no arguments at all, channelId stays null and
            // rates stays 0.
            rates = getArguments().getFloat("oc_rates", 0f);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_date_channel_post_third, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.trade_rule_rl).setOnClickListener(this);
        radioLayout = (RadioButtonLayout) view.findViewById(R.id.radio_button_layout);
        preView = (TextView) view.findViewById(R.id.tv_pre);
        KeyboardView keyboardView = (KeyboardView) view.findViewById(R.id.keyboard_view);
        // The price layout drives the custom keyboard and reports each price back through
        // onPriceChanged.
        radioLayout.bindKeyboard(keyboardView);
        radioLayout.setValueCallback(this);
        // Touching the surrounding group hides both the system keyboard and the price keyboard;
        // see onTouch.
        view.findViewById(R.id.rl_group).setOnTouchListener(this);
        View ll_business = view.findViewById(R.id.ll_business);
        ll_business.setVisibility(View.VISIBLE);
        ll_business.setOnClickListener(this);
        goodsCountEdit = (EditText) view.findViewById(R.id.et_goods_count);
        maxCountButton = (Button) view.findViewById(R.id.bt_max_count);
        maxCountButton.setOnClickListener(this);
        goodsCountEdit.addTextChangedListener(this);
        TextView trade_hint_tv = (TextView) view.findViewById(R.id.trade_hint_tv);
        trade_hint_tv.setText("设置商品价格");
        nextView = (TextView) view.findViewById(R.id.tv_next);
        preView.setOnClickListener(this);
        nextView.setOnClickListener(this);
        nextView.setText(getString(R.string.oc_publish_immediately));
        nextView.setSelected(true);
        tipView = (TextView) view.findViewById(R.id.tv_tip);
        // Tip shown before any price is entered, e.g. a rate of 0.25f prints as 25.0%.
        tipView.setText(String.format(getString(R.string.oc_business_post_money_tip_simple), rates * 100 + "%"));//默认没有填入商品价格
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PublicSectionCallback) {
            // If the host does not implement the callback, it stays null and the previous and
            // publish clicks do nothing.
            callback = (PublicSectionCallback) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pre:
                if (callback != null) {
                    callback.goToPrevious(this);
                }
                break;
            case R.id.tv_next://立即发布商品
                if (callback != null) {
                    callback.submitPost();
                }
                break;
            case R.id.bt_max_count:
                // Fills in the same maximum that the text watcher uses as its cap.
                goodsCountEdit.setText("999");
                break;
            case R.id.trade_rule_rl://交易规则
                Intent intent = new Intent();
                intent.setClass(getActivity(), MoreInfoWebViewActivity.class);
                Bundle bundle = new Bundle();
                // Help page address carries the channel id and the app kind from preferences; the
                // page title is left empty.
                bundle.putString("load_url", "http://wap.shop-community.example/help.php?act=shoprules&channel_id=" + channelId + "&app_kind=" + PrefsHelper.getInstance().getAppKind());
                bundle.putString("title", "");
                intent.putExtra("data", bundle);
                startActivity(intent);
                break;
            case R.id.ll_business://关闭价格面板
                // Tapping the business row only hides the price keyboard, and only if it is
                // showing.
                checkAndCollapse();
                break;
        }
    }

    /**
     * 返回选择的商品金额
     */
    public String getSelectedValue() {
        return (String) radioLayout.getSelectedValue();
    }

    /**
     * Returns the quantity as typed, or -1 when the field is empty or not an integer, so -1 means
     * there is no usable count.
     */
    public int getGoodsCount() {
        int count = -1;
        try {
            count = Integer.parseInt(goodsCountEdit.getText().toString());
        } catch (Exception e) {
        }
        return count;
    }

    /**
     * Returns true only when the price keyboard was showing and has now been hidden, and false
     * when there was nothing to collapse.
     */
    public boolean checkAndCollapse() {
        boolean canback = radioLayout.isKeyboardShowing();
        if (canback) {
            radioLayout.hideKeyboard();
        }
        return canback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.rl_group://隐藏软键盘
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    KeyboardUtils.hideKeyboard(radioLayout);
                    checkAndCollapse();
                }
                break;
        }
        // Returning false leaves the touch unconsumed, so normal handling of the event continues.
        return false;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Clamps the quantity: 1200 becomes 999, while 0 or -5 become empty, and non-numeric text or a
     * number too large for int is cleared. Each setText here calls this method again, but 999
     * passes the checks and the empty string is skipped, so it stops after one more call.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(s.toString())) {
            try {
                int goodCount = Integer.parseInt(s.toString());
                if (goodCount > 999) {
                    goodsCountEdit.setText("999");
                }
                if (goodCount <= 0) {
                    goodsCountEdit.setText("");
                }
            } catch (Exception e) {
                goodsCountEdit.setText("");
            }
        }
    }

    @Override
    public void onPriceChanged(double value) {
        // A zero rate means there is no fee, so the tip is hidden.
        if (rates == 0) {
            tipView.setVisibility(View.GONE);
        } else {
            tipView.setVisibility(View.VISIBLE);
            if (value > 0) {
                // The amount received is price times (1 - rate), to two decimals: a price of 200
                // at 0.25f gives 150.00.
                String tip = String.format("%.2f", value * (1 - rates));//到帐款=货款*(1-百分之几)
                tip = String.format(getString(R.string.oc_business_post_money_tip), rates * 100 + "%") + tip + "元";
                tipView.setText(tip);
            } else {
                // For a zero or negative price, only the rate is shown.
                String tip = String.format(getString(R.string.oc_business_post_money_tip_simple), rates * 100 + "%");
                tipView.setText(tip);
            }
        }
    }
}
