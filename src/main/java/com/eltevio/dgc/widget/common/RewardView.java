/*
 * A compound view with eight preset reward buttons, four cash amounts followed by four point
 * amounts, two custom-entry fields and a submit button. A SelectorGroup keeps one button checked.
 * Its callback and setDefaultPosition both derive value and kindType from the button's index: the
 * first half means cash (32) and the second half means points (64). Submit reports the current
 * kind and value to the OnRewardClickListener. Tapping a custom field opens a RewardDialog for
 * that kind, whose result goes to the same listener.
 */
package com.eltevio.dgc.widget.common;

import android.content.Context;
import androidx.fragment.app.FragmentManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.custom.SelectorGroup;

import selnotia.gamecommunity.R;

/**
 * Describe:打赏布局
 */
public class RewardView extends FrameLayout implements View.OnClickListener {
    //选择器id
    int[] buttonIds = {R.id.rb_1, R.id.rb_2, R.id.rb_3, R.id.rb_4,
            R.id.rb_5, R.id.rb_6, R.id.rb_7, R.id.rb_8};

    /**
     * Wraps the eight radio buttons so that only one is checked at a time.
     */
    protected SelectorGroup selector;

    /**
     * Filled in init in the same order as buttonIds, so one index maps across buttonIds, buttons
     * and values.
     */
    protected RadioButton[] buttons = new RadioButton[buttonIds.length];

    /**
     * Indices 0 to 3 pair with the cash buttons and indices 4 to 7 with the point buttons.
     */
    int[] values = {1, 10, 50, 100, 1, 10, 50, 100};//打赏的值，

    int kindType = 32;//红包是32，积分是64

    int value;//钱或积分值

    private TextView customMoneyView;//自定义现金
    private TextView customIntegralView;//自定义积分
    OnRewardClickListener listener;

    public RewardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RewardView(Context context) {
        this(context, null);
    }

    public RewardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_pay_radio_layout, this, true);
        customMoneyView = (TextView) findViewById(R.id.tv_custom_money);
        customIntegralView = (TextView) findViewById(R.id.tv_custom_integral);

        TextView integralView = (TextView) findViewById(R.id.tv_reward_integral);
        integralView.setText(PrefsHelper.getInstance().getWalletPointName() + "打赏");

        String moneyTag = getResources().getString(R.string.oc_yuan);
        for (int i = 0; i < buttonIds.length; i++) {
            RadioButton radioButton = (RadioButton) findViewById(buttonIds[i]);
            buttons[i] = radioButton;
            // For example, index 5 shows "10" followed by the wallet point name, and index 1 shows
            // "10" followed by the currency string.
            if (i >= 4) {
                radioButton.setText(values[i] + PrefsHelper.getInstance().getWalletPointName());
            } else {
                radioButton.setText(values[i] + moneyTag);
            }
        }

        selector = new SelectorGroup(buttons);
        customMoneyView.setOnClickListener(this);
        customIntegralView.setOnClickListener(this);
        // Preselects the first button, so before any tap value is 1 and kindType is 32. This must
        // run after the selector exists.
        setDefaultPosition(0);

        selector.setOnCheckedListener(selector -> {
            clearTextFocus();
            RadioButton rb = (RadioButton) selector;
            // Finds the index by view id. For rb_6 at index 5, value becomes 10, and because 5 is
            // not below 8/2, kindType becomes 64.
            for (int i = 0; i < buttonIds.length; i++) {
                if (rb.getId() == buttonIds[i]) {
                    value = values[i];

                    if (i < buttonIds.length / 2) {
                        kindType = 32;
                    } else {
                        kindType = 64;
                    }
                    break;
                }
            }
        });

        // The custom fields are not focusable in touch mode, so the first tap on one reaches
        // onClick instead of only taking focus.
        clearTextFocus();
        Button submitView = (Button) findViewById(R.id.tv_submit);
        submitView.setOnClickListener(v -> {

            if (listener != null) {
                // Sends whatever was set last, either a preset selection or the kind left by a
                // custom dialog.
                listener.onReward(getKindType(), getValue());
            }
        });

        // The context must be a BaseFragmentActivity; otherwise this cast throws
        // ClassCastException while the view is being built.
        fragmentManager = ((BaseFragmentActivity) getContext()).getSupportFragmentManager();
    }

    final void clearTextFocus() {
        customMoneyView.setFocusableInTouchMode(false);
        customIntegralView.setFocusableInTouchMode(false);
        customMoneyView.clearFocus();
        customIntegralView.clearFocus();
    }

    private void setDefaultPosition(int position) {
        // A position at or past the button count is ignored and leaves the current selection
        // unchanged.
        if (position < buttonIds.length) {
            selector.check(buttons[position]);
            value = values[position];
            if (position < buttonIds.length / 2) {
                kindType = 32;
            } else {
                kindType = 64;
            }
        }
    }

    public int getValue() {
        if (value <= 0) {
        }
        return value;
    }

    public int getKindType() {
        return kindType;
    }

    private FragmentManager fragmentManager;

    @Override
    public void onClick(View v) {
        // Clicks from any other view keep the current kind.
        int type = kindType;
        switch (v.getId()) {
            case R.id.tv_custom_money://现金
                type = 32;
                break;
            case R.id.tv_custom_integral://积分
                type = 64;
                break;
        }

        if (getContext() instanceof BaseFragmentActivity) {
            RewardDialog dialog = new RewardDialog();
            // The lambda parameters hide the fields, which is why the fields are reached through
            // this. Only kinds 32 and 64 update this view's kindType and reach the listener. The
            // typed value is not stored, so a later submit still sends the preset value.
            dialog.setListener((kindType, value) -> {
                if (kindType == 32) {
                    this.kindType = 32;
                    if (this.listener != null) {
                        this.listener.onReward(this.kindType, value);
                    }
                } else if (kindType == 64) {
                    this.kindType = 64;
                    if (this.listener != null) {
                        this.listener.onReward(this.kindType, value);
                    }
                }
            });
            dialog.setKindType(type);
            dialog.show(fragmentManager, "");
        }
    }

    public void setOnRewardClickListener(OnRewardClickListener listener) {
        this.listener = listener;
    }

    public interface OnRewardClickListener {
        void onReward(int kindType, int value);
    }
}
