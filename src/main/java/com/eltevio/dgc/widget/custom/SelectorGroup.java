/*
 * Makes buttons from any layout act as one single-choice group: every click is routed to check,
 * which leaves only that button checked and reports when the checked button changes.
 */
package com.eltevio.dgc.widget.custom;

import android.view.View;
import android.widget.CompoundButton;

/** 把不在同一个父布局里的单选按钮组成一组：同时只有一个被选中 */
public class SelectorGroup implements View.OnClickListener {

    public interface OnCheckedListener {
        void onChecked(CompoundButton checkedButton);
    }

    private final CompoundButton[] buttons;
    private CompoundButton checkedButton;
    private OnCheckedListener listener;

    public SelectorGroup(CompoundButton[] buttons) {
        this.buttons = buttons;
        for (CompoundButton button : buttons) {
            button.setOnClickListener(this);
        }
    }

    public void setOnCheckedListener(OnCheckedListener listener) {
        this.listener = listener;
    }

    /** 选中 button（null 时全部取消），选中的按钮变化时通知监听者 */
    public void check(CompoundButton button) {
        for (CompoundButton b : buttons) {
            b.setChecked(b == button);
        }
        // The listener fires only when the choice changes to a non-null button; clearing with null
        // or re-checking the same button is silent.
        if (checkedButton != button) {
            checkedButton = button;
            if (button != null && listener != null) {
                listener.onChecked(button);
            }
        }
    }

    public CompoundButton getCheckedButton() {
        return checkedButton;
    }

    @Override
    public void onClick(View v) {
        // CompoundButton toggles itself before this runs, so tapping the checked button unchecks
        // it and check puts it back without notifying.
        check((CompoundButton) v);
    }
}
