/*
 * Builds the trade-post content screen: a value from the radio-button layout, free text, a count
 * and photos that start uploading as soon as they are known. newInstance stores a rate in the
 * arguments; onCreate reads it, and initView and onPriceChanged use it for the tip that shows the
 * amount left after the rate is taken off. Title, content and photos come from setData, which must
 * run before initView for the title and text to reach the views. initView attaches separate
 * listener classes that read this fragment's package-level fields, and SubmitClickListener later
 * checks photoAdapter.uploadedImages against photos before publishing.
 */
package com.eltevio.dgc.fragment;

import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevio.dgc.activity.EditTradePostActivity;
import com.eltevio.dgc.activity.TradePostActivity;
import com.eltevio.dgc.activity.basic.BaseFragment2;
import com.eltevio.dgc.adapter.PhotoGridAdapter;
import com.eltevio.dgc.mvp.presenter.PostUploadPresenter;
import com.eltevio.dgc.mvp.presenter.UploadPicPresenter;
import com.eltevio.dgc.photoselector.AddPhotosActivity;
import com.eltevio.dgc.photoselector.PhotoItem;
import com.eltevio.dgc.util.StringUtils;
import com.eltevio.dgc.util.text.PostTextUtils;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.eltevio.dgc.widget.custom.RadioButtonLayout;
import com.eltevio.xiaonei.widget.content.CountChoiceView;
import com.waychel.tools.log.Logger;
import com.waychel.tools.widget.XGridView;

import selnotia.gamecommunity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易贴，内容填写页面
 */
public class PostNextFragment extends BaseFragment2 implements RadioButtonLayout.PriceChangeListener{

    private OCTitleLayout titleLayout;
    RadioButtonLayout radioButtonLayout;
    EditText contentEdit;
    private XGridView gridView;
    CountChoiceView countChoiceView;
    private float rate;

    private TextView moneyTipView;
    List<PhotoItem> photos = new ArrayList<PhotoItem>();
    PhotoGridAdapter photoAdapter;
    private String title;
    private String content;

    /**
     * Keeps at most the first three photos, so a list of 5 leaves items 0 to 2. A null list leaves
     * the current photos untouched. Before initView the adapter is null and only the list changes.
     */
    public void setData(String title, String content, List<PhotoItem> photos) {
        this.title = title;
        this.content = content;
        if (photos != null) {
            this.photos.clear();
            if (photos.size() > 3) {
                this.photos.addAll(photos.subList(0, 3));
            } else {
                this.photos.addAll(photos);
            }
            if (photoAdapter != null) {
                photoAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The rate travels under the "oc_rates" key so it is still available when the fragment is
     * recreated from its arguments.
     */
    public static PostNextFragment newInstance(float rate) {
        PostNextFragment fragment = new PostNextFragment();
        Bundle args = new Bundle();
        args.putFloat("oc_rates", rate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing rate defaults to 0, which makes onPriceChanged hide the money tip.
            rate = getArguments().getFloat("oc_rates",0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_trade_post_next_layout;
    }

    @Override
    public void initView(View view) {
        moneyTipView = (TextView) view.findViewById(R.id.tv_tip);
        // The float is joined to "%" by string concatenation, so a rate of 0.1f is shown as
        // "10.0%".
        moneyTipView.setText(String.format(getString(R.string.oc_business_post_money_tip_simple), rate * 100 + "%"));
        titleLayout = (OCTitleLayout) view.findViewById(R.id.custom_title_layout);
        titleLayout.getLeftBtn().setOnClickListener(new TitleBackClickListener2(this));
        titleLayout.getRightBtn().setText(getResources().getString(R.string.oc_post_title_publish) + "  ");
        // Overrides the publish label set just above when the host is the edit activity,
        // formatting the string with an empty argument.
        if (getActivity() instanceof EditTradePostActivity) {
            titleLayout.getRightBtn().setText(String.format(getResources().getString(R.string.oc_section_edit_update), ""));
        }
        radioButtonLayout = (RadioButtonLayout) view.findViewById(R.id.radio_button_layout);
        String type = "";
        // Only post type 32 registers the price callback and shows the tip; type 64 just sets the
        // hint text, and any other type leaves type empty.
        if (getActivity() instanceof TradePostActivity) {
            int act = ((TradePostActivity) getActivity()).getPostType();
            if (act == 64) {
                type = PostTextUtils.getTradeTypeText(1);
            } else if (act == 32) {
                type = PostTextUtils.getTradeTypeText(2);
                radioButtonLayout.setValueCallback(this);
                moneyTipView.setVisibility(View.VISIBLE);
            }
        }
        TextView titleTV =(TextView) view.findViewById(R.id.trade_hint_tv);
        titleTV.setText(String.format(getString(R.string.oc_post_need_count_hint_tv),type));
        KeyboardView keyboardView = (KeyboardView) view.findViewById(R.id.keyboard_view);
        // Both input widgets share one keyboard view, which is why hideKeyboardIfShown checks
        // both.
        radioButtonLayout.bindKeyboard(keyboardView);
        view.findViewById(R.id.scrollView).setOnTouchListener(new ContentTouchListener(this));
        contentEdit = (EditText) view.findViewById(R.id.trade_post_next_et);
        contentEdit.setOnFocusChangeListener(new ContentFocusListener(this));
        gridView = (XGridView) view.findViewById(R.id.x_grid_view);
        countChoiceView = (CountChoiceView) view.findViewById(R.id.ccv_count_choice);
        countChoiceView.bindKeyboard(keyboardView);
        view.findViewById(R.id.trade_rule_rl).setOnClickListener(new RulesClickListener(this));
        // The type text is passed on so the submit listener can name what is missing in its toast.
        titleLayout.getRightBtn().setOnClickListener(new SubmitClickListener(this, type));
        photoAdapter = new PhotoGridAdapter(getActivity(), photos, 3, this);
        gridView.setAdapter(photoAdapter);

        // Concatenation turns a title that was never set into the text "null".
        titleLayout.setTitleText("" + title);
        if (content != null) {
            // HTML tags are stripped before truncation, so the 60-character limit applies to the
            // visible text. For example, 100 characters left after stripping become the first 60.
            // The stripped text replaces the field.
            content = StringUtils.removeHtmlTags("" + content);
            if (content.length() > 60) {
                content = content.substring(0, 60);
            }
            contentEdit.setText(content);
        }
        // Starts uploading any photos supplied through setData before the view existed.
        uploadPhotos();
    }

    @Override
    public void initData() {

    }
    //Activity回调，处理选择结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug("--------fm-----onActivityResult----------->>>");
        // Only the picker's result for request code 2, with a non-null intent, replaces the
        // photos.
        if (requestCode == 2 && resultCode == AddPhotosActivity.RESULT_PHOTOS && data != null) {
            List<PhotoItem> lists = (List<PhotoItem>) data
                    .getSerializableExtra("chosen_photos_data");
            // A non-empty result replaces the list and uploads it again, but only if the adapter
            // exists. An empty or missing list clears all photos. No limit of three is applied
            // here.
            if (lists != null && lists.size() > 0) {
                photos.clear();
                photos.addAll(lists);
                if (photoAdapter != null) {
                    photoAdapter.notifyDataSetChanged();
                    uploadPhotos();
                }
            } else {
                photos.clear();
                photoAdapter.notifyDataSetChanged();
            }
        }
    }

    //上传photo
    private void uploadPhotos() {
        // The loop stops at the first photo without a path, so later photos are not uploaded. Each
        // upload is named by index, for example "post_pre_0".
        for (int i = 0; i < photos.size(); i++) {
            String path = photos.get(i).getPath();
            if (TextUtils.isEmpty(path)) {
                break;
            }
            PostUploadPresenter postUploadCallback = new PostUploadPresenter(photoAdapter,
                    photos.get(i).getPath());
            UploadPicPresenter uploadPicPresenter = new UploadPicPresenter(getActivity(),
                    postUploadCallback);
            uploadPicPresenter.upload(path, "post_pre_" + i, true, photos.get(i).getUploadMode(), false);
        }
    }

    @Override
    public ListView getListView() {
        return null;
    }

    /**
     * Hides both keyboards but reports only whether the radio-button layout's keyboard was
     * showing.
     */
    public boolean hideKeyboardIfShown() {
        boolean shown = radioButtonLayout.isKeyboardShowing();
        if (shown) {
            radioButtonLayout.hideKeyboard();
        }
        if (countChoiceView.isKeyboardShowing()) {
            countChoiceView.hideKeyboard();
        }

        return shown;
    }

    @Override
    public void onPriceChanged(double money) {
        // With rate 0.1 and money 50, the tip ends with (1 - 0.1) × 50 formatted as "45.00"
        // followed by 元. Zero or negative money shows the simple tip without an amount.
        if (rate == 0) {
            moneyTipView.setVisibility(View.GONE);
        } else {
            moneyTipView.setVisibility(View.VISIBLE);
            if (money > 0) {
                double result = (1.0f - rate) * money;
                String moneyString = String.format("%.2f", result);
                moneyTipView.setText(String.format(getString(R.string.oc_business_post_money_tip), rate * 100 + "%") + moneyString + "元");
            }else{
                moneyTipView.setText(String.format(getString(R.string.oc_business_post_money_tip_simple), rate * 100 + "%"));
            }
        }
    }
}
