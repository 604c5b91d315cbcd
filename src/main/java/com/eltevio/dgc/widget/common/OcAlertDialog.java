/*
 * Shows a confirmation dialog fragment whose content comes from a Builder: callers fill in a
 * Builder, then create() or show2() attaches it to a new fragment, which is shown through the
 * FragmentManager. Once the view exists, bindContent copies the Builder's texts, colors and
 * listeners into the inflated layout and hides any button whose text was never set. The Builder
 * must be attached before the view is created, because it is held only in a field; a fragment
 * recreated by the system has none and closes itself. Each button runs its listener, if set, and
 * then dismisses the dialog.
 */
package com.eltevio.dgc.widget.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevio.dgc.MainApplication;
import com.eltevio.xiaonei.common.ScreenUtils;

import selnotia.gamecommunity.R;

public class OcAlertDialog extends DialogFragment {
    private TextView titleView;//标题
    private TextView descView;//描述
    private TextView mainDescView;//描述
    private TextView negativeView;//取消
    private TextView positiveView;//确定
    private TextView neutralView;//中性
    private LinearLayout buttonContainer;//按钮容器
    Builder builder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Removes the dialog's title area and gives the window a transparent background, so only
        // the inflated layout draws the visible frame.
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        return inflater.inflate(R.layout.view_oc_alert_dialog, container, false);
    }

    public void setBuilder(Builder builder) {
        this.builder = builder;
    }

    public void showDialog(FragmentManager manager) {
        this.show(manager, "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (buttonContainer != null) {
            // Detaches a custom view that bindContent added, so that View is no longer a child of
            // this container.
            buttonContainer.removeAllViews();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Sizes the window to 75% of the screen width with wrap-content height; for example, a
            // 1080 px wide screen gives an 810 px dialog.
            int width = ScreenUtils.getScreenWidth(getActivity());
            dialog.getWindow().setLayout((int) (width * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleView = (TextView) view.findViewById(R.id.tv_dialog_title);//标题
        descView = (TextView) view.findViewById(R.id.tv_dialog_desc);//正文描述
        buttonContainer = (LinearLayout) view.findViewById(R.id.ll_view);
        negativeView = (TextView) view.findViewById(R.id.tv_negative);//取消
        positiveView = (TextView) view.findViewById(R.id.tv_positive);//确定
        neutralView = (TextView) view.findViewById(R.id.tv_neutral);//中性
        mainDescView = (TextView) view.findViewById(R.id.tv_dialog_main_desc);//正文描述

        // The Builder is not saved in arguments or saved state, so after recreation this field is
        // null and there is nothing to bind.
        if (builder == null) {// 系统重建的对话框没有 builder，关闭
            dismissAllowingStateLoss();
            return;
        }
        bindContent(view);
    }

    private void bindContent(View view) {

        titleView.setText(builder.title == null ? "" : builder.title);

        // The message and the custom view are exclusive: an empty or null message shows the
        // container and adds any custom view, while a non-empty message hides the container, so a
        // custom view is not shown.
        if (TextUtils.isEmpty(builder.message)) {
            descView.setVisibility(View.GONE);
            buttonContainer.setVisibility(View.VISIBLE);
            if (builder.customView != null) {
                buttonContainer.addView(builder.customView);
            }
        } else {
            buttonContainer.setVisibility(View.GONE);
            descView.setVisibility(View.VISIBLE);
            descView.setText(builder.message);
        }

        // The detail text is made visible only when it is non-empty; otherwise the layout's own
        // visibility for that view is left unchanged.
        if (!TextUtils.isEmpty(builder.detailMessage)) {
            mainDescView.setVisibility(View.VISIBLE);
            mainDescView.setText(builder.detailMessage);
        }

        positiveView.setText(builder.positiveText == null ? getString(R.string.ok) : builder.positiveText);
        negativeView.setText(builder.negativeText == null ? getString(R.string.oc_cancel) : builder.negativeText);
        neutralView.setText(builder.neutralText == null ? getString(R.string.neutral) : builder.neutralText);


        // A color of 0 means none was set, so the layout's text color stays; as a result, a fully
        // transparent color (0) cannot be chosen.
        if (builder.positiveColor != 0) {
            positiveView.setTextColor(builder.positiveColor);
        }

        if (builder.negativeColor != 0) {
            negativeView.setTextColor(builder.negativeColor);
        }

        // A null text hides its button. The line1 divider is hidden when either the positive or
        // the negative button is missing, and line2 is hidden when the neutral button is missing.
        if (builder.positiveText == null) {
            positiveView.setVisibility(View.GONE);
            view.findViewById(R.id.line1).setVisibility(View.GONE);
        }

        if (builder.negativeText == null) {
            negativeView.setVisibility(View.GONE);
            view.findViewById(R.id.line1).setVisibility(View.GONE);
        }

        if (builder.neutralText == null) {
            neutralView.setVisibility(View.GONE);
            view.findViewById(R.id.line2).setVisibility(View.GONE);
        }

        // The caller's listener runs before dismiss, so it still sees the dialog while open; a
        // null listener makes the button only close the dialog.
        positiveView.setOnClickListener(v -> {
            if (builder.positiveListener != null) {
                builder.positiveListener.onClick(positiveView);
            }

            dismiss();
        });
        negativeView.setOnClickListener(v -> {
            if (builder.negativeListener != null) {
                builder.negativeListener.onClick(negativeView);
            }
            dismiss();
        });

        neutralView.setOnClickListener(v -> {
            if (builder.neutralListener != null) {
                builder.neutralListener.onClick(neutralView);
            }
            dismiss();
        });
    }

    /**
     * Holds everything the dialog shows; fields are read directly by the enclosing fragment's
     * bindContent, and every setter returns this for chaining.
     */
    public static class Builder {
        private Context context;
        private String title;//标题
        private CharSequence message;//描述
        private CharSequence detailMessage;//描述
        private View customView;
        private int positiveColor;
        private int negativeColor;
        private String positiveText;
        private String negativeText;
        private String neutralText;
        /**
         * Listeners are package-private so the fragment's click handlers can call them; any may be
         * null.
         */
        View.OnClickListener positiveListener;
        View.OnClickListener negativeListener;
        View.OnClickListener neutralListener;

        public Builder(Context context) {
            // The passed context is ignored; string resources are always resolved through the
            // application context.
            this.context = MainApplication.getAppContext();
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setDetailMessage(CharSequence detailMessage) {
            this.detailMessage = detailMessage;
            return this;
        }

        public Builder setPositiveColor(int color) {
            this.positiveColor = color;
            return this;
        }

        /**
         * The resource is turned into a String right away, so the text is fixed when the Builder
         * is filled rather than when the dialog is shown.
         */
        public Builder setPositiveButton(@StringRes int res, View.OnClickListener clickListener) {
            this.positiveText = context.getString(res);
            this.positiveListener = clickListener;
            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener clickListener) {
            this.positiveText = text;
            this.positiveListener = clickListener;
            return this;
        }

        public Builder setNeutralButton(String text, View.OnClickListener clickListener) {
            this.neutralText = text;
            this.neutralListener = clickListener;
            return this;
        }

        public Builder setNegativeButton(@StringRes int res, View.OnClickListener clickListener) {
            this.negativeText = context.getString(res);
            this.negativeListener = clickListener;
            return this;
        }

        public Builder setNegativeButton(String text, View.OnClickListener clickListener) {
            this.negativeText = text;
            this.negativeListener = clickListener;
            return this;
        }

        /**
         * Only builds the fragment and attaches this Builder; nothing is shown until showDialog or
         * show2 is called.
         */
        public OcAlertDialog create() {
            OcAlertDialog dialog = new OcAlertDialog();
            dialog.setBuilder(this);
            return dialog;
        }

        /**
         * Builds and shows in one step and returns the fragment so the caller can dismiss it
         * later.
         */
        public OcAlertDialog show2(FragmentManager manager) {
            OcAlertDialog dialog = create();
            dialog.showDialog(manager);
            return dialog;
        }
    }

    /**
     * Starts a Builder with a fixed title and a cancel button whose listener is null, so tapping
     * cancel just dismisses the dialog.
     */
    public static Builder createBuilder(Context context) {
        return new Builder(context)
                .setTitle("提示")
                .setNegativeButton("取消", null);
    }
}
