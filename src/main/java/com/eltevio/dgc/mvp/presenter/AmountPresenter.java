/*
 * Base for the amount pickers. It holds the shared input field and the preset amounts array, which
 * each subclass replaces in its constructor. It also switches the field between a blue focused
 * style with white text and a white unfocused style.
 */
package com.eltevio.dgc.mvp.presenter;

import android.widget.EditText;

import com.eltevio.dgc.mvp.view.AmountView;

import selnotia.gamecommunity.R;

/**
 * @描述 金额标签及输入框边框样式处理
 */
public abstract class  AmountPresenter implements AmountView {
    protected EditText inputField;
    /**
     * Defaults to five ones. Each subclass overwrites this with its own presets before any labels
     * are drawn.
     */
    protected int[] amounts = new int[]{1, 1, 1, 1, 1};

    public AmountPresenter(EditText editText) {
        inputField = editText;
    }

    /**
     * Returns the boxed preset at the index, or null once the index reaches the array length; e.g.
     * index 5 on a five-entry array gives null.
     */
    public Object getAmount(int index) {
        return index < amounts.length ? amounts[index] : null;
    }

    public void setFocusStyle(boolean focused) {
        if (focused) {
            inputField.setBackgroundResource(R.drawable.arrival_corners_blue_drawable);
            inputField.setTextColor(inputField.getResources().getColor(R.color.white));
        } else {
            inputField.setBackgroundResource(R.drawable.arrival_corners_white_drawable);
            inputField.setTextColor(inputField.getResources().getColor(R.color.arrival_text_color));
        }
    }
}
