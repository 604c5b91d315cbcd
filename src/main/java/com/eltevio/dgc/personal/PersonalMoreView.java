/*
 * Builds the content of a popup action sheet: a row of icon-and-caption items added to ll_content,
 * plus a cancel text. Each of the six setItem methods creates its slot once through createItem,
 * and later calls only replace that slot's icon, caption and click handler, so the order of first
 * calls fixes the item order. Icon clicks go through a PopupClickListener wrapper built from this
 * view and the caller's listener, and setCancel stores the PopupWindow and wires the cancel text
 * to a PopupDismissClickListener.
 */
package com.eltevio.dgc.personal;

import android.content.Context;
import androidx.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import selnotia.fileio.DensityUtil;

import selnotia.gamecommunity.R;

/**
 * 弹出窗口的View
 * 可以适配任意数量的view
 */
public class PersonalMoreView extends FrameLayout {
    private LinearLayout contentLayout;
    /**
     * Package-visible; stays null until setCancel is called.
     */
    PopupWindow popupWindow;
    private TextView cancelView;//取消按钮
    /**
     * Lazily created slots: each stays null until its setItem method first runs, and is then
     * reused instead of adding another child.
     */
    private LinearLayout itemLayout1;
    private LinearLayout itemLayout2;
    private LinearLayout itemLayout3;
    private LinearLayout itemLayout4;
    private LinearLayout itemLayout5;
    private LinearLayout itemLayout6;

    public PersonalMoreView(Context context) {
        this(context, null);
    }

    public PersonalMoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonalMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Passing true attaches the inflated layout to this view, so ll_content and tv_cancel are
        // found through this.findViewById.
        LayoutInflater.from(getContext()).inflate(R.layout.view_personal_more, this, true);
        contentLayout = (LinearLayout) this.findViewById(R.id.ll_content);
        cancelView = (TextView) this.findViewById(R.id.tv_cancel);
    }

    /**
     * The cancel text has no click handler until this runs; each call replaces the previous
     * listener.
     */
    public void setCancel(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
        cancelView.setOnClickListener(new PopupDismissClickListener(this, popupWindow));
    }

    /**
     * Appends a new item to the end of contentLayout and returns it; child 0 is the ImageView and
     * child 1 the TextView, the order the setItem methods rely on when they cast.
     */
    public LinearLayout createItem(@DrawableRes int res, String text, OnClickListener listener) {
        LinearLayout itemLayout = new LinearLayout(getContext());
        // The item is given LinearLayout params before they are read back, so the cast below
        // holds.
        contentLayout.addView(itemLayout);
        itemLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) itemLayout.getLayoutParams();
        params.leftMargin = DensityUtil.dip2px(getContext(),23);
        itemLayout.setOrientation(LinearLayout.VERTICAL);


        ImageView imageView = new ImageView(getContext());
        // Icon is a 60dp square and each item has a 23dp left margin, both converted to pixels for
        // the screen density.
        int size = DensityUtil.dip2px(getContext(),60);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        imageView.setImageResource(res);
        imageView.setBackgroundResource(R.drawable.corner_ten_solid_white);
        itemLayout.addView(imageView);
        imageView.setOnClickListener(new PopupClickListenerOne(this,listener));

        TextView textView = new TextView(getContext());
        itemLayout.addView(textView);
        textView.setTextColor(getContext().getResources().getColor(R.color.variant_main_text_color));
        // The float overload of setTextSize takes scaled pixels, so this is 10sp.
        textView.setTextSize(10);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);

        // textView was added without explicit params, so the LinearLayout parent gave it default
        // LinearLayout.LayoutParams, which makes this cast valid.
        android.widget.LinearLayout.LayoutParams textLayoutParams = (android.widget.LinearLayout.LayoutParams) textView.getLayoutParams();
        textLayoutParams.topMargin = DensityUtil.dip2px(getContext(),8);
        textLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        return itemLayout;
    }

    /**
     * On the first call createItem has already set the icon and handler; the lines below repeat
     * that so that later calls update an existing slot.
     */
    public void setItem1(@DrawableRes int res, String text, OnClickListener listener) {
        if (itemLayout1 == null) {
            itemLayout1 = createItem(res, text, listener);
        }
        ImageView imageView = (ImageView) itemLayout1.getChildAt(0);
        imageView.setImageResource(res);
        imageView.setOnClickListener(new PopupClickListenerOne(this,listener));
        ((TextView) itemLayout1.getChildAt(1)).setText(text);
    }
    public void setItem2(@DrawableRes int res, String text, OnClickListener listener) {
        if (itemLayout2 == null) {
            itemLayout2 = createItem(res, text, listener);
        }
        ImageView imageView = (ImageView) itemLayout2.getChildAt(0);
        imageView.setImageResource(res);
        imageView.setOnClickListener(new PopupClickListenerTwo(this,listener));
        ((TextView) itemLayout2.getChildAt(1)).setText(text);
    }
    public void setItem3(@DrawableRes int res, String text, OnClickListener listener) {
        if (itemLayout3 == null) {
            itemLayout3 = createItem(res, text, listener);
        }
        ImageView imageView = (ImageView) itemLayout3.getChildAt(0);
        imageView.setImageResource(res);
        imageView.setOnClickListener(new PopupClickListenerThree(this,listener));
        ((TextView) itemLayout3.getChildAt(1)).setText(text);
    }
    public void setItem4(@DrawableRes int res, String text, OnClickListener listener) {
        if (itemLayout4 == null) {
            itemLayout4 = createItem(res, text, listener);
        }
        ImageView imageView = (ImageView) itemLayout4.getChildAt(0);
        imageView.setImageResource(res);
        imageView.setOnClickListener(new PopupClickListenerFour(this,listener));
        ((TextView) itemLayout4.getChildAt(1)).setText(text);
    }
    public void setItem5(@DrawableRes int res, String text, OnClickListener listener) {
        if (itemLayout5 == null) {
            itemLayout5 = createItem(res, text, listener);
        }
        ImageView imageView = (ImageView) itemLayout5.getChildAt(0);
        imageView.setImageResource(res);
        imageView.setOnClickListener(new PopupClickListenerFive(this,listener));
        ((TextView) itemLayout5.getChildAt(1)).setText(text);
    }
    public void setItem6(@DrawableRes int res, String text, OnClickListener listener) {
        if (itemLayout6 == null) {
            itemLayout6 = createItem(res, text, listener);
        }
        ImageView imageView = (ImageView) itemLayout6.getChildAt(0);
        imageView.setImageResource(res);
        imageView.setOnClickListener(new PopupClickListenerOne(this,listener));
        ((TextView) itemLayout6.getChildAt(1)).setText(text);
    }



}
