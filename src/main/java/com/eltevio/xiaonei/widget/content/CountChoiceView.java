/*
 * Quantity picker inflated from a layout, with minus and plus buttons around a number field that
 * starts at MIN_COUNT. The field suppresses the system keyboard and, on touch-up, shows a
 * NumberKeyboard attached through bindKeyboard; before bindKeyboard is called, touching the field
 * opens no keyboard. getResult parses the field and floors it at MIN_COUNT, and both buttons step
 * from that value and write it back.
 */
package com.eltevio.xiaonei.widget.content;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.eltevio.dgc.widget.custom.NumberKeyboard;

import selnotia.gamecommunity.R;

/** 数量选择：减、加按钮和数量输入框（用页面上的数字键盘输入），数量至少为 {@link #MIN_COUNT} */
public class CountChoiceView extends LinearLayout implements View.OnClickListener {

    public static final int MIN_COUNT = 1;

    private final EditText countInput;
    private NumberKeyboard keyboard;

    public CountChoiceView(Context context) {
        this(context, null);
    }

    public CountChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_count_choice, this, true);
        countInput = (EditText) findViewById(R.id.et_count);
        countInput.setText(String.valueOf(MIN_COUNT));
        // Stops the system keyboard from opening on focus, leaving input to the page's number
        // keyboard.
        countInput.setShowSoftInputOnFocus(false);
        countInput.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && keyboard != null) {
                    keyboard.show(countInput);
                }
                // Returns false so the EditText still handles the touch itself, such as focus and
                // cursor placement.
                return false;
            }
        });
        findViewById(R.id.tv_count_minus).setOnClickListener(this);
        findViewById(R.id.tv_count_plus).setOnClickListener(this);
    }

    public void bindKeyboard(KeyboardView keyboardView) {
        keyboard = new NumberKeyboard(keyboardView, false);
    }

    /** 输入的数量，空或不合法时为 {@link #MIN_COUNT} */
    public int getResult() {
        try {
            // "12" gives 12; "0" and "-5" give 1 through the floor; "" and text too large for an
            // int throw NumberFormatException and give 1.
            return Math.max(MIN_COUNT, Integer.parseInt(countInput.getText().toString()));
        } catch (NumberFormatException e) {
            return MIN_COUNT;
        }
    }

    @Override
    public void onClick(View v) {
        int count = getResult();
        // Any view other than plus is treated as minus; minus stops at MIN_COUNT, so a field
        // holding "0" becomes "1" either way.
        if (v.getId() == R.id.tv_count_plus) {
            count++;
        } else if (count > MIN_COUNT) {
            count--;
        }
        countInput.setText(String.valueOf(count));
    }

    public boolean isKeyboardShowing() {
        // Only counts as showing when the keyboard is showing for this field.
        return keyboard != null && keyboard.isShowingFor(countInput);
    }

    public void hideKeyboard() {
        if (isKeyboardShowing()) {
            keyboard.hide();
        }
    }
}
