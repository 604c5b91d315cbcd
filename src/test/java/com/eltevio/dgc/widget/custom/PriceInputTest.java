package com.eltevio.dgc.widget.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.eltevio.dgc.AppRun;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import selnotia.gamecommunity.R;

/** 发帖选价：单选金额或自定义金额（数字键盘输入，至多一个小数点、两位小数） */
@RunWith(RobolectricTestRunner.class)
public class PriceInputTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void choosingAnAmountOrTypingOneDecidesThePrice() {
        RadioButtonLayout layout = new RadioButtonLayout(activity);
        final List<Double> prices = new ArrayList<>();
        layout.setValueCallback(prices::add);
        activity.setContentView(layout);
        assertNull(layout.getSelectedValue());

        // rb_price_3 maps to VALUES[2]. getSelectedValue gives the amount as a string, and the
        // callback gets it as a Double.
        AppRun.click(layout.findViewById(R.id.rb_price_3));
        assertEquals(String.valueOf(RadioButtonLayout.VALUES[2]), layout.getSelectedValue());
        assertEquals(Double.valueOf(RadioButtonLayout.VALUES[2]), prices.get(prices.size() - 1));

        // 点自定义输入框：取消单选，之后以输入为准
        EditText custom = (EditText) layout.findViewById(R.id.et_price_custom);
        long now = SystemClock.uptimeMillis();
        // An ACTION_UP touch alone clears the radio choice and the selected value, which stays
        // null until text is typed.
        custom.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        assertFalse(((RadioButton) layout.findViewById(R.id.rb_price_3)).isChecked());
        assertNull(layout.getSelectedValue());
        // Typed text becomes the selected value as typed and reaches the callback parsed, 7.5.
        custom.setText("7.5");
        assertEquals("7.5", layout.getSelectedValue());
        assertEquals(Double.valueOf(7.5), prices.get(prices.size() - 1));

        // 再选金额时清掉输入
        AppRun.click(layout.findViewById(R.id.rb_price_1));
        // Choosing an amount again empties the custom field, so the two sources never disagree.
        assertEquals("", custom.getText().toString());
        assertEquals(String.valueOf(RadioButtonLayout.VALUES[0]), layout.getSelectedValue());
    }

    @Test
    public void numberKeyboardKeepsAValidAmount() {
        EditText input = new EditText(activity);
        // true gives a keyboard that accepts a decimal point.
        NumberKeyboard keyboard = new NumberKeyboard(new KeyboardView(activity, null), true);
        keyboard.show(input);
        // A leading point is dropped, a second point is ignored and digits past two decimals are
        // refused: ".1.2345" ends as 1.23.
        for (char c : ".1.2345".toCharArray()) {
            keyboard.onKey(c, null);
        }
        assertEquals("1.23", input.getText().toString());
        keyboard.onKey(Keyboard.KEYCODE_DELETE, null);
        assertEquals("1.2", input.getText().toString());

        EditText count = new EditText(activity);
        // false gives an integer keyboard that ignores points, so "3.5" becomes 35.
        NumberKeyboard integers = new NumberKeyboard(new KeyboardView(activity, null), false);
        integers.show(count);
        for (char c : "3.5".toCharArray()) {
            integers.onKey(c, null);
        }
        assertEquals("35", count.getText().toString());
    }
}
