/*
 * Compound record button that inflates its own layout into this RelativeLayout and keeps
 * references to its ring, record and pause image views.
 */
package com.eltevio.xiaonei.littilevideo.videoupload.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import selnotia.gamecommunity.R;

public class ComposeRecordBtn extends RelativeLayout{
    private Context context;
    private ImageView recordRing;
    private ImageView recordIcon;
    private ImageView recordPause;

    public ComposeRecordBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);


    }
    public ComposeRecordBtn(Context context, AttributeSet attrs){
        super(context,attrs);
        init(context);
    }

    /**
     * Both constructors call this, so the button builds the same children whether or not a default
     * style attribute is given.
     */
    private void init(Context context) {
        this.context = context;

        // Passing this as the root attaches the inflated views as children, so the findViewById
        // calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.compose_record_btn,this);
        recordRing = (ImageView) findViewById(R.id.iv_record_ring);
        recordIcon= (ImageView) findViewById(R.id.iv_record);
        recordPause= (ImageView) findViewById(R.id.iv_record_pause);



    }
}
