/*
 * Inflates a buy-tip layout into this frame and, when its tv_cancel view is clicked, opens
 * ConfirmBusinessOrderActivity with the post details under the key "PostsDetailsApi", then
 * dismisses the hosting popup. Callers hand over the popup and the details through the two setters
 * before the click. Either may be left unset.
 */
package com.eltevio.dgc.channel.business;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.eltevio.dgc.entity.api.PostsDetailsApi;

import selnotia.gamecommunity.R;

public class BuyTipView extends FrameLayout implements View.OnClickListener {
    View cancelView;
    private PopupWindow popupWindow;
    private PostsDetailsApi detailApi;

    public BuyTipView(Context context) {
        super(context);
        initView();
    }

    public BuyTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Attaching to this view is what lets the next findViewById locate tv_cancel.
        LayoutInflater.from(getContext()).inflate(R.layout.view_business_buy_tip, this, true);
        cancelView = findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(this);
    }

    public void setCancel(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    public void setDetailApi(PostsDetailsApi detailApi) {
        this.detailApi = detailApi;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                Intent intent = new Intent(getContext(), ConfirmBusinessOrderActivity.class);
                // If setDetailApi was never called, the extra is null.
                intent.putExtra("PostsDetailsApi", detailApi);
                getContext().startActivity(intent);
                // The check lets the click work when no popup was set or it is already hidden.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
        }

    }
}
