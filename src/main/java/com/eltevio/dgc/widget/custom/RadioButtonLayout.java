/*
 * Lets the user pick a price from five fixed amounts or type one with an in-page number keyboard,
 * and reports each change to the listener as a double. The fixed buttons are grouped by
 * SelectorGroup. Checking one clears the typed text and hides the keyboard, while touching the
 * input unchecks every button and shows the keyboard. getSelectedValue reads the checked button's
 * text first, then the input, and notifyPrice parses that value. bindKeyboard must be called
 * before a touch can show the keyboard.
 */
package com.eltevio.dgc.widget.custom;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import selnotia.gamecommunity.R;

/**
 * 价格选择：几个固定金额的单选按钮和一个自定义输入框（用页面上的数字键盘输入）。
 * 选择或输入变化时通知 {@link PriceChangeListener}；{@link #getSelectedValue()} 返回选中的金额文本，未选时为 null。
 */
public class RadioButtonLayout extends LinearLayout {

    public interface PriceChangeListener {
        void onPriceChanged(double value);
    }

    /** 固定金额 */
    public static final int[] VALUES = {1, 5, 10, 20, 50};

    /**
     * Index-aligned with VALUES: button i shows VALUES[i], so both arrays must keep the same
     * length and order.
     */
    private static final int[] BUTTON_IDS = {R.id.rb_price_1, R.id.rb_price_2, R.id.rb_price_3, R.id.rb_price_4, R.id.rb_price_5};

    private final RadioButton[] buttons = new RadioButton[BUTTON_IDS.length];
    private final SelectorGroup group;
    private final EditText customInput;
    private NumberKeyboard keyboard;
    private PriceChangeListener listener;

    public RadioButtonLayout(Context context) {
        this(context, null);
    }

    public RadioButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_price_radio_layout, this, true);
        for (int i = 0; i < BUTTON_IDS.length; i++) {
            buttons[i] = (RadioButton) findViewById(BUTTON_IDS[i]);
            buttons[i].setText(String.valueOf(VALUES[i]));
        }
        // The group keeps this array and sets each button's click listener, so clicks go through
        // SelectorGroup.check instead of a RadioGroup.
        group = new SelectorGroup(buttons);
        group.setOnCheckedListener(new SelectorGroup.OnCheckedListener() {
            @Override
            public void onChecked(CompoundButton checkedButton) {
                // Clearing the text fires afterTextChanged with length 0, which does not notify,
                // so notifyPrice below runs once and reads the newly checked button's text.
                customInput.setText("");
                hideKeyboard();
                notifyPrice();
            }
        });
        customInput = (EditText) findViewById(R.id.et_price_custom);
        // Stops the system soft keyboard from opening on focus; the bound number keyboard is shown
        // on touch instead.
        customInput.setShowSoftInputOnFocus(false);
        customInput.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Passing null unchecks every button without calling onChecked, so any typed
                    // text is kept.
                    group.check(null);
                    if (keyboard != null) {
                        keyboard.show(customInput);
                    }
                }
                // Returning false lets the EditText still handle the touch itself, so it gets
                // focus and the cursor.
                return false;
            }
        });
        customInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text, as left after a button clears the input, is not reported.
                if (s.length() > 0) {
                    notifyPrice();
                }
            }
        });
    }

    /** 选中第一个金额 */
    public void init() {
        group.check(buttons[0]);
    }

    public void setValueCallback(PriceChangeListener listener) {
        this.listener = listener;
    }

    public void bindKeyboard(KeyboardView keyboardView) {
        keyboard = new NumberKeyboard(keyboardView, true);
    }

    public SelectorGroup getgRadioGroup() {
        return group;
    }

    /** 选中的金额或输入的金额，都没有时为 null */
    public Object getSelectedValue() {
        // e.g. button "5" checked gives "5"; nothing checked and input "12.5" gives "12.5";
        // nothing checked and empty input gives null.
        CompoundButton checked = group.getCheckedButton();
        if (checked != null) {
            return checked.getText().toString();
        }
        String input = customInput.getText().toString();
        return TextUtils.isEmpty(input) ? null : input;
    }

    public boolean isKeyboardShowing() {
        // False when no keyboard has been bound, or when the keyboard reports it is not showing
        // for this input.
        return keyboard != null && keyboard.isShowingFor(customInput);
    }

    public void hideKeyboard() {
        if (isKeyboardShowing()) {
            keyboard.hide();
        }
    }

    /** 页面上别的输入框得到焦点：收起数字键盘 */
    public void onInputFocused() {
        hideKeyboard();
    }

    private void notifyPrice() {
        Object value = getSelectedValue();
        if (listener != null && value != null) {
            try {
                listener.onPriceChanged(Double.parseDouble((String) value));
            } catch (NumberFormatException e) {
                // Text that is not a number, e.g. a lone ".", is reported as 0 instead of
                // throwing.
                listener.onPriceChanged(0);
            }
        }
    }
}
