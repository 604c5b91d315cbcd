/*
 * A grid-style option picker built from a tip label and a three-column RecyclerView, where each
 * option is drawn as a RadioButton. setItems copies the same Option objects into both the view's
 * list and the adapter's list, so a checked flag set through the adapter or setSelect is read back
 * by getSelect. Setting options must come before setSelect, because selection only touches options
 * the adapter already holds. Button sizes and margins are converted from dp to pixels once, in
 * initViews.
 */
package com.eltevio.dgc.fragment.publicsection;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import selnotia.fileio.DensityUtil;
import com.waychel.tools.log.Logger;

import selnotia.gamecommunity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义选项控件，支持单选和多选
 */

public class ItemSelectView<T> extends FrameLayout{

    int horizontalPadding;
    private RecyclerView recyclerView;
    private TextView tipView;
    int buttonHeight;

    private List<Option> items;
    ItemAdapter adapter;
    int margin;
    int buttonPadding;
    boolean multiChoose;

    public ItemSelectView(Context context) {
        super(context);
        initViews();
    }

    public ItemSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ItemSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Each constructor ends here, so the layout, the grid manager and the pixel sizes exist before
     * any setter runs. The margin of 7.5dp is applied on all four sides of each button.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_select_item_view, this, true);
        tipView = (TextView) findViewById(R.id.tv_tip);
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new GridSpanLayoutManager(getContext(),3));
        adapter = new ItemAdapter();
        horizontalPadding = DensityUtil.dip2px(getContext(),20);
        buttonHeight = DensityUtil.dip2px(getContext(),40);
        margin = DensityUtil.dip2px(getContext(),7.5);
        buttonPadding = DensityUtil.dip2px(getContext(),13);
        items = new ArrayList<>();
    }

    public void setTip(String tip){
        tipView.setText(tip);
    }

    /**
     * Both lists end up holding the same Option references, so a flag changed in one is seen in
     * the other. The adapter is attached again on every call.
     */
    public void setItems(List<Option> items){
        this.items.clear();
        this.items.addAll(items);
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Removes every option from both lists, not just the checked flags, so getSelect returns an
     * empty string until setItems is called again.
     */
    public void clearSelection(){
        items.clear();
        adapter.clearItems();
        adapter.notifyDataSetChanged();
    }

    /**
     * Only adds checks. Options already checked stay checked, and nothing happens if no options
     * have been set yet.
     */
    public void setSelect(int... ids){
        adapter.selectIds(ids);
    }

    /**
     * Single-choice update on the given list: the option at index becomes checked and every other
     * one is unchecked. An index outside the list leaves all options unchecked.
     */
    final void selectItem(List<Option> items,int index){
        int size = items.size();
        for(int i = 0;i<size;i++){
            items.get(i).checked = index == i;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Joins the values of checked options with commas, in list order. For example, with values 1,
     * 2 and 3 where 1 and 3 are checked, the builder holds "1,3," and the trailing comma is cut,
     * giving "1,3". If nothing is checked, the result is an empty string.
     */
    public String getSelect(){
        StringBuilder result = new StringBuilder();
        int size = items.size();
        for(int i = 0;i < size;i++){
            if(items.get(i).checked){
                result.append(items.get(i).value);
                result.append(",");
            }
        }
        String returnValue = result.toString();
        if(!TextUtils.isEmpty(returnValue) && returnValue.endsWith(",")){
            returnValue = returnValue.substring(0,returnValue.length() - 1);
        }
        return returnValue;
    }

    public void setMultiChoose(boolean multiChoose) {
        this.multiChoose = multiChoose;
    }

    class ItemAdapter extends RecyclerView.Adapter{

        List<Option> items = new ArrayList<>();

        public ItemAdapter(){

        }

        public void clearItems(){
            items.clear();
        }
        public void setItems(List<Option> items){
            this.items.clear();
            this.items.addAll(items);
            adapter.notifyDataSetChanged();
        }

        /**
         * The transparent button drawable hides the radio circle, so only the background selector
         * and the text color show the checked state. The viewType passed in as i is not used.
         */
        public ItemHolder createItemHolder(ViewGroup viewGroup, int i){
            RadioButton button = new RadioButton(getContext());
            button.setGravity(Gravity.CENTER);
            button.setTextSize(12);
            button.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
            button.setPadding(0,buttonPadding, 0, buttonPadding);
            button.setTextColor(getContext().getResources().getColorStateList(R.color.text_black_to_white));
            button.setEllipsize(TextUtils.TruncateAt.END);
            Logger.debug(getMeasuredWidth() + "--" + getWidth());
            button.setBackgroundResource(R.drawable.selector_corner_gray_to_green2);
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((LinearLayout.LayoutParams) layoutParams).setMargins(margin,margin,margin,margin);
            button.setLayoutParams(layoutParams);
            return new ItemHolder(button);
        }

        public void bindItem(ItemHolder itemHolder, int i) {
            itemHolder.button.setText(items.get(i).name);
            itemHolder.button.setChecked(items.get(i).checked);
            // A new listener is made on every bind, carrying this view, the adapter's list and the
            // position.
            itemHolder.button.setOnClickListener(new ItemClickListener(ItemSelectView.this, items, i));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return createItemHolder(viewGroup,viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            bindItem((ItemHolder) viewHolder,i);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class ItemHolder extends RecyclerView.ViewHolder{

            RadioButton button;

            public ItemHolder(View itemView) {
                super(itemView);
                button = (RadioButton) itemView;
            }
        }

        /**
         * Checks every option whose value equals any of the ids, using a nested loop over ids and
         * options. Repeated ids or ids with no matching option change nothing extra.
         */
        public void selectIds(int[] ids){
            if(items != null && items.size() != 0){
                int size = items.size();
                for(int j = 0; j < ids.length;j++){
                    for(int i = 0; i < size; i++){
                        Option option = items.get(i);
                        if(option.value == ids[j]){
                            option.checked = true;
                        }
                    }
                }
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Holds a label, the int value reported by getSelect, and a checked flag that starts as false.
     */
    public static class Option{

        String name;
        int value;
        boolean checked;

        public Option(String name, int value){
            this.name = name;
            this.value = value;
        }
    }

}
