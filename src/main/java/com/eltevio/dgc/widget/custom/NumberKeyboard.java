/*
 * Drives a KeyboardView loaded from the number keyboard XML and writes its keys into the EditText
 * most recently given to show. show claims the view by registering this listener and tagging it
 * with the target, which isShowingFor then checks. hide only hides the view and keeps the target.
 * onKey handles delete, appends digits, allows one decimal point when enabled and limits input to
 * two decimal places.
 */
package com.eltevio.dgc.widget.custom;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import selnotia.gamecommunity.R;

/**
 * 页面上的数字键盘（KeyboardView）：显示时把按键输入到给定的输入框。
 * 一个 KeyboardView 可由几个控件共用，当前显示给谁由 {@link #isShowingFor(EditText)} 判断。
 */
public class NumberKeyboard implements KeyboardView.OnKeyboardActionListener {

    private final KeyboardView keyboardView;
    private final boolean allowDecimal;
    /**
     * Set by show, which is also the only place this listener is registered, so onKey always has a
     * target.
     */
    private EditText target;

    public NumberKeyboard(KeyboardView keyboardView, boolean allowDecimal) {
        this.keyboardView = keyboardView;
        this.allowDecimal = allowDecimal;
        keyboardView.setKeyboard(new Keyboard(keyboardView.getContext(), R.xml.keyboard_number));
        keyboardView.setPreviewEnabled(false);
    }

    public void show(EditText target) {
        this.target = target;
        // Registered again on each show because several NumberKeyboard objects may share one
        // KeyboardView. The last one shown receives the keys.
        keyboardView.setOnKeyboardActionListener(this);
        keyboardView.setTag(target);
        keyboardView.setVisibility(View.VISIBLE);
    }

    public boolean isShowingFor(EditText target) {
        // The tag is compared by reference, so this is true only for the exact EditText passed to
        // the latest show, and only while the view is visible.
        return keyboardView.getVisibility() == View.VISIBLE && keyboardView.getTag() == target;
    }

    public void hide() {
        keyboardView.setVisibility(View.GONE);
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        Editable text = target.getText();
        // Delete removes the last character, not the one at the cursor, and does nothing on empty
        // text.
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            if (text.length() > 0) {
                text.delete(text.length() - 1, text.length());
            }
            return;
        }
        // Any other key code is cast straight to a char, so the XML codes must be the characters'
        // code points, for example 48 for '0'.
        char c = (char) primaryCode;
        String current = text.toString();
        if (c == '.') {
            // A point is refused when decimals are off, when the text is empty (no leading point)
            // or when a point already exists.
            if (!allowDecimal || current.isEmpty() || current.contains(".")) {
                return;
            }
        } else if (current.contains(".") && current.length() - current.indexOf('.') > 2) {
            // 最多两位小数
            return;
        }
        // Reached only after the checks pass, and the character is always appended at the end,
        // whatever the cursor position. Example of the two-place limit: in 3.14 the point is at
        // index 1 and length minus index is 3 > 2, so another digit is dropped. In 3.1 the
        // difference is 2, so the digit is accepted.
        text.append(c);
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
