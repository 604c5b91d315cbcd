/*
 * Shows three fixed option cards, each with an icon, a title and a description loaded from
 * resources, and lets one of them be picked at a time. Every selection path first calls
 * resetButtons to give all cards the normal look and make them clickable, then selectButton tints
 * the chosen card with the app theme color and records it. The choice is reported through
 * getCheckNum as a 1-based number, or 0 before anything is picked, and setSelectNum takes the same
 * numbering. setEnableFlag(false) instead greys out all cards and makes them unclickable.
 */
package com.eltevio.dgc.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import androidx.core.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltevio.dgc.util.prefs.PrefsHelper;

import selnotia.gamecommunity.R;

public class RadioButtonLayout2 extends LinearLayout implements View.OnClickListener {
    private Context context;
    /**
     * Number of cards. The view arrays are sized from it, but the loops run over radioIds.length,
     * so it must stay at three together with all five id arrays.
     */
    private int count = 3;
    /**
     * 1-based number of the selected card, or 0 while nothing has been picked; selectButton(2)
     * stores 3.
     */
    private int checkedIndex = 0;
    private RelativeLayout[] buttons = new RelativeLayout[count];
    private ImageView[] icons = new ImageView[count];
    private ImageView[] checkIcons = new ImageView[count];
    private TextView[] subjectTexts = new TextView[count];
    private TextView[] contentTexts = new TextView[count];
    private int[] radioIds = {R.id.radio_btn1,R.id.radio_btn2,R.id.radio_btn3};
    private int[] iconIds = {R.id.btn_icon1,R.id.btn_icon2,R.id.btn_icon3};
    private int[] checkIconIds = {R.id.btn_ckeck1,R.id.btn_ckeck2,R.id.btn_ckeck3};
    private int[] subjectIds ={R.id.subject_tv1,R.id.subject_tv2,R.id.subject_tv3};
    private int[] contentIds = {R.id.content_tv1,R.id.content_tv2,R.id.content_tv3};
    private int[] iconDrawables = {R.drawable.radio_btn_fresh,R.drawable.radio_btn_boutique,R.drawable.radio_btn_economics};
    /**
     * Field initializers run after the LinearLayout constructor returns, so getResources can
     * already be called here.
     */
    private String[] subjectStrings = {getResources().getString(R.string.xn_subject_fresh),getResources().getString(R.string.xn_subject_boutique),getResources().getString(R.string.xn_subject_economics)};
    private String[] contentStrings = {getResources().getString(R.string.xn_content_fresh),getResources().getString(R.string.xn_content_boutique),getResources().getString(R.string.xn_content_economics)};
    public RadioButtonLayout2(Context context) {
        this(context,null);
    }

    public RadioButtonLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // In the layout editor nothing is inflated and every array slot stays null, so the other
        // methods would fail there.
        if(isInEditMode()){
            return;
        }
        this.context = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.radio_button_layout2, this,false);
        addView(rootView);
        for (int i = 0; i < radioIds.length; i++){
                buttons[i] = (RelativeLayout) findViewById(radioIds[i]);
            icons[i] = (ImageView) findViewById(iconIds[i]);
            checkIcons[i] = (ImageView) findViewById(checkIconIds[i]);
            subjectTexts[i] = (TextView) findViewById(subjectIds[i]);
            contentTexts[i] = (TextView) findViewById(contentIds[i]);
            subjectTexts[i].setText(subjectStrings[i]);
            contentTexts[i].setText(contentStrings[i]);
            icons[i].setImageResource(iconDrawables[i]);
            buttons[i].setOnClickListener(this);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.radio_btn1:
                resetButtons();
                selectButton(0);
                break;
            case R.id.radio_btn2:
                resetButtons();
                selectButton(1);
                break;
            case R.id.radio_btn3:
                resetButtons();
                selectButton(2);
                break;
        }
    }

    private void resetButtons() {
        for (int i = 0; i < radioIds.length; i++){
            buttons[i].setClickable(true);
            buttons[i].setBackgroundResource(R.drawable.recommend_configuration_normal_drawable);
            icons[i].setImageResource(iconDrawables[i]);
            checkIcons[i].setVisibility(GONE);
        }
    }

    /**
     * Expects a 0-based index from 0 to 2. mutate keeps the tint from changing other users of the
     * same drawables. The selected background resource must be a LayerDrawable whose first layer
     * is a GradientDrawable, or the casts throw ClassCastException.
     */
    private void selectButton(int index) {
                Drawable wrappedIcon = DrawableCompat.wrap(getResources().getDrawable(iconDrawables[index]));
                wrappedIcon.mutate().setColorFilter(Color.parseColor(PrefsHelper.getInstance().getAppThemeColor()), PorterDuff.Mode.SRC_IN);
                Drawable wrappedCheckIcon = DrawableCompat.wrap(getResources().getDrawable(R.drawable.check_icon));
                wrappedCheckIcon.mutate().setColorFilter(Color.parseColor(PrefsHelper.getInstance().getAppThemeColor()), PorterDuff.Mode.SRC_IN);
                icons[index].setImageDrawable(wrappedIcon);
                buttons[index].setBackgroundResource(R.drawable.recommend_configuration_check_true_drawable);
                LayerDrawable layerDrawable = (LayerDrawable) buttons[index].getBackground();
                GradientDrawable drawable = (GradientDrawable) layerDrawable.getDrawable(0);
                drawable.setColor(Color.parseColor(PrefsHelper.getInstance().getAppThemeColor()));
                checkIcons[index].setImageDrawable(wrappedCheckIcon);
                checkIcons[index].setVisibility(VISIBLE);
                checkedIndex = index + 1;

    }

    public int getCheckNum(){
        return checkedIndex;
    }

    /**
     * Selects the third card, so getCheckNum returns 3 afterwards.
     */
    public void selectDefaultButton(){
        resetButtons();
        selectButton(2);
    }

    /**
     * true selects the default card and, through resetButtons, makes every card clickable again;
     * false disables all cards and hides their check marks without changing checkedIndex.
     */
    public void setEnableFlag(boolean flag){
        if(flag){
           selectDefaultButton();
        }else {
            for (int i = 0; i < radioIds.length; i++){
                buttons[i].setClickable(false);
                buttons[i].setBackgroundResource(R.drawable.recommend_configuration_check_false_drawable);
                icons[i].setImageResource(iconDrawables[i]);
                checkIcons[i].setVisibility(GONE);
            }
        }
    }

    /**
     * Converts the 1-based number to an index, so num 1 selects the first card; values outside 1
     * to 3 throw ArrayIndexOutOfBoundsException after the reset has already run.
     */
    public void setSelectNum(int num){
        resetButtons();
        selectButton(num-1);
    }
}
