/*
 * A list-based picker for the payment method, built on a FrameLayout that inflates its own layout
 * and fills an inner ListView through the nested adapter. The constructor inflates the view, then
 * seeds a default list. After that, updateMethods or updateMethodsWithoutWallet swaps in a fresh
 * list that can carry a wallet balance. Each item keeps its own selected flag, and tapping a row
 * moves that flag. getCurPayMethod reads back the methodType of the selected item. The outer
 * walletEnabled field is shared with the adapter: once it is false, the adapter disables the third
 * row.
 */
package com.eltevio.dgc.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.waychel.tools.log.Logger;

import selnotia.gamecommunity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持钱包支付方式选择
 */
public class PayMethodWithWalletChoiceView extends FrameLayout {

    private ListView listView;
    private PayMethodAdapter adapter;

    /**
     * Starts true and is only set to false by replaceItemsWithoutWallet; the shown code never
     * resets it. While false, getView disables the row at position 2.
     */
    private boolean walletEnabled = true;

    /**
     * Seeds the list shown before any update call: Alipay (methodType 1, preselected), WeChat (2)
     * and a wallet row with no amount (3). It needs the adapter that initView creates.
     */
    private void addDefaultMethods() {
        PayMethodItem payMethodItem = new PayMethodItem();
        payMethodItem.iconRes = R.drawable.alipay_ico;
        payMethodItem.label = getContext().getString(R.string.oc_alipay);
        payMethodItem.selected = true;
        payMethodItem.methodType = 1;

        adapter.addItem(payMethodItem);
        adapter.addItem(wechatItem());


        payMethodItem = new PayMethodItem();
        payMethodItem.iconRes = R.drawable.wallet;
        payMethodItem.label = "余额";
        payMethodItem.methodType = 3;


        adapter.addItem(payMethodItem);
    }


    /** 微信支付（网页支付，选中后为方式 2） */
    private PayMethodItem wechatItem() {
        PayMethodItem payMethodItem = new PayMethodItem();
        payMethodItem.iconRes = R.drawable.share_wechat;
        payMethodItem.label = "微信支付";
        payMethodItem.methodType = 2;
        return payMethodItem;
    }

    /**
     * Rebuilds the list from scratch so that Alipay is selected again, whatever the user picked
     * before. The wallet row shows the balance appended to the label; for example, walletAmount
     * 12.5 gives "余额￥12.5".
     */
    public void updateMethods(double walletAmount, int payServerType) {

        List<PayMethodItem> payMethods = new ArrayList<>();
        PayMethodItem payMethodItem = new PayMethodItem();
        payMethodItem.iconRes = R.drawable.alipay_ico;
        payMethodItem.label = getContext().getString(R.string.oc_alipay);
        payMethodItem.selected = true;
        payMethodItem.methodType = 1;

        payMethods.add(payMethodItem);
        payMethods.add(wechatItem());

        // When payServerType is 2, only the Alipay and WeChat rows are built, so there is no row
        // at position 2.
        if (payServerType != 2) {
            payMethodItem = new PayMethodItem();
            payMethodItem.iconRes = R.drawable.wallet;
            payMethodItem.label = "余额￥" + walletAmount;
            payMethodItem.methodType = 3;

            payMethods.add(payMethodItem);
        }
        // replaceItems only changes the backing list, so the ListView is refreshed here
        // explicitly.
        adapter.replaceItems(payMethods);
        adapter.notifyDataSetChanged();
    }


    /**
     * Same list as updateMethods, but the wallet row uses the nwallet icon and the adapter call
     * turns walletEnabled off. That leaves the wallet row visible but not clickable.
     */
    public void updateMethodsWithoutWallet(double walletAmount, int payServerType) {

        List<PayMethodItem> payMethods = new ArrayList<>();
        PayMethodItem payMethodItem = new PayMethodItem();
        payMethodItem.iconRes = R.drawable.alipay_ico;
        payMethodItem.label = getContext().getString(R.string.oc_alipay);
        payMethodItem.selected = true;
        payMethodItem.methodType = 1;

        payMethods.add(payMethodItem);
        payMethods.add(wechatItem());

        if (payServerType != 2) {
            payMethodItem = new PayMethodItem();
            payMethodItem.iconRes = R.drawable.nwallet;
            payMethodItem.label = "余额￥" + walletAmount;
            payMethodItem.methodType = 3;
            payMethods.add(payMethodItem);

        }
        // Sets walletEnabled to false before the items are swapped in, so the redraw triggered by
        // notifyDataSetChanged already disables position 2.
        adapter.replaceItemsWithoutWallet(payMethods);
        adapter.notifyDataSetChanged();
    }

    public PayMethodWithWalletChoiceView(Context context) {
        this(context, null);
    }

    public PayMethodWithWalletChoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayMethodWithWalletChoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView has to run first, because addDefaultMethods writes into the adapter that
        // initView creates.
        initView();
        addDefaultMethods();
    }


    private void initView() {
        // With attachToRoot true, inflate returns the root it attached to, so the comparison
        // checks that the returned view is this one; the result is only logged.
        boolean same = this == LayoutInflater.from(getContext()).inflate(R.layout.view_pay_method_choice, this, true);

        Logger.debug("相等===" + same);

        listView = (ListView) findViewById(R.id.pay_inner_list_view);
        adapter = new PayMethodAdapter(getContext());
        listView.setAdapter(adapter);
    }


    class PayMethodAdapter extends BaseAdapter {

        List<PayMethodItem> items;
        private Context context;

        public PayMethodAdapter(Context context) {
            this.context = context;
            items = new ArrayList<>();
        }

        public void replaceItems(List<PayMethodItem> payMethods) {
            items.clear();
            items.addAll(payMethods);
        }

        public void replaceItemsWithoutWallet(List<PayMethodItem> payMethods) {
            walletEnabled = false;
            items.clear();
            items.addAll(payMethods);
        }

        public void addItem(PayMethodItem payMethodItem) {
            items.add(payMethodItem);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Returns the first item whose flag is set, or null if none is. Tap handling keeps at most
         * one flag set.
         */
        public PayMethodItem getSelectedItem() {
            PayMethodItem selectItem = null;
            int size = items.size();
            for (int i = 0; i < size; i++) {
                PayMethodItem item = items.get(i);
                if (item.selected) {
                    selectItem = item;
                    break;
                }
            }
            return selectItem;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // A fresh row is inflated on every call and the recycled view is ignored, so a new
            // click listener is bound to each drawn row.
            view = LayoutInflater.from(context).inflate(R.layout.pay_choice_layout, parent, false);
            RelativeLayout RlAlipayChoice = (RelativeLayout) view.findViewById(R.id.choice_bg_rl);
            ImageView alipayImage = (ImageView) view.findViewById(R.id.alipay_iv);
            TextView text = (TextView) view.findViewById(R.id.choice_text);
            TextView subText = (TextView) view.findViewById(R.id.choice_sub_text);
            RadioButton countAli = (RadioButton) view.findViewById(R.id.ali_pay_rb);


            // The listener captures position, so it always acts on the item this row was drawn
            // for.
            RlAlipayChoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PayMethodItem selectedItem = getSelectedItem();
                    // A tap on the row that is already selected changes nothing. Otherwise the
                    // tapped item is marked and the old one is cleared, then every row is redrawn
                    // so the radio buttons follow the flags.
                    if (selectedItem != items.get(position)) {
                        items.get(position).selected = true;
                        if (selectedItem != null) {
                            selectedItem.selected = false;
                        }
                    }
                    notifyDataSetChanged();
                }
            });
            // Position 2 is the third row, the wallet entry when one was added. Disabling the
            // container stops its click listener from firing.
            if (!walletEnabled && position == 2) {
                RlAlipayChoice.setEnabled(false);
            }
            PayMethodItem payMethodItem = items.get(position);
            alipayImage.setBackgroundResource(payMethodItem.iconRes);
            text.setText(payMethodItem.label);
            countAli.setChecked(payMethodItem.selected);
            return view;
        }
    }

    /**
     * Returns -1 when nothing is selected; otherwise it returns the selected item's methodType (1,
     * 2 or 3 as set in this view).
     */
    public int getCurPayMethod() {
        PayMethodItem item = adapter.getSelectedItem();
        return item == null ? -1 : item.methodType;
    }

    /**
     * A plain holder filled by this view and read by the adapter; selected is the only field that
     * changes after creation.
     */
    public class PayMethodItem {
        protected int iconRes;
        protected String label;
        protected boolean selected;
        protected int methodType;
    }
}
