/*
 * Inflates a phone-number row with a cancel label into this frame and gives callers the number's
 * TextView to fill in; setCancel must be called with the hosting PopupWindow before the cancel
 * label reacts to clicks.
 */
package com.eltevio.dgc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import selnotia.gamecommunity.R;

public class LogisticsDetailPhoneView extends FrameLayout {

    private PopupWindow popupWindow;
    private TextView phoneText;
    private TextView cancelText;

    public LogisticsDetailPhoneView(Context context) {
        this(context, null);
    }

    public LogisticsDetailPhoneView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticsDetailPhoneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_logistice_detail_phone, this, true);
        phoneText = (TextView) findViewById(R.id.logistics_detail_phone_tv);
        cancelText = (TextView) findViewById(R.id.tv_cancel);
    }

    /**
     * Keeps the popup and passes both it and this view to a new CancelClickListener on the cancel
     * label; calling it again replaces that listener.
     */
    public void setCancel(PopupWindow popupWindow){
        this.popupWindow = popupWindow;
        cancelText.setOnClickListener(new CancelClickListener(this, popupWindow));
    }


    public TextView getPhoneTV(){
        return phoneText;
    }

}
