/*
 * A DialogFragment that inflates a layout given by the caller and hands the created view to a
 * ViewBinder. Settings are chained setters, and create stores a FragmentManager for show(). Only
 * the layout id and dim amount survive recreation. The text and button helpers look views up in
 * getView(), so they work only after onCreateView, for example from inside bindView.
 */
package com.eltevio.dgc.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import selnotia.gamecommunity.R;

/**
 * 通用对话框：显示调用者给出的布局，布局创建后交给 {@link ViewBinder} 绑定内容和按钮。
 * <p>
 * 用法：{@code new AuthPhoneDialog().setLayoutId(..).setViewBinder(..).show(fm, tag)}
 * 或 {@code AuthPhoneDialog.create(fm).setLayoutId(..).setViewBinder(..).setDimAmount(0.5f).show()}。
 * 单按钮/双按钮布局（dialog_single_button、dialog_two_button）可用
 * {@link #setTitleAndContent}、{@link #setRightButton}、{@link #setLeftButton} 填写。
 */
public class AuthPhoneDialog extends DialogFragment {

    /** 布局创建后绑定其中的视图 */
    public interface ViewBinder {
        void bindView(View view, AuthPhoneDialog dialog);
    }

    /**
     * Set only by create; show() without arguments relies on it.
     */
    private FragmentManager fragmentManager;
    private int layoutId;
    private ViewBinder viewBinder;
    /**
     * The default of 0.5 applies unless setDimAmount or saved state changes it.
     */
    private float dimAmount = 0.5f;

    /** 创建一个之后用 {@link #show()} 显示在 fragmentManager 上的对话框 */
    public static AuthPhoneDialog create(FragmentManager fragmentManager) {
        AuthPhoneDialog dialog = new AuthPhoneDialog();
        dialog.fragmentManager = fragmentManager;
        return dialog;
    }

    public AuthPhoneDialog setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public AuthPhoneDialog setViewBinder(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
        return this;
    }

    /** 背景变暗程度 0~1 */
    public AuthPhoneDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    /** 显示在 {@link #create(FragmentManager)} 给出的 FragmentManager 上 */
    public AuthPhoneDialog show() {
        // The tag is the layout id as text, so two dialogs with the same layout share a tag.
        show(fragmentManager, String.valueOf(layoutId));
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before the dialog itself is created, which happens after onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFragmentStyle);
        // A recreated fragment is built with the no-argument constructor, so the layout and dim
        // come back from the bundle. viewBinder stays null, and nothing is bound.
        if (savedInstanceState != null) {
            layoutId = savedInstanceState.getInt("layout_id");
            dimAmount = savedInstanceState.getFloat("dim_amount");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (viewBinder != null) {
            // The binder also receives this dialog, so it can call the setters below or dismiss
            // it.
            viewBinder.bindView(view, this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog and its window exist by onStart, so dimming is applied here on every start.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = dimAmount;
            window.setAttributes(params);
            // FLAG_DIM_BEHIND must be set for dimAmount to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("layout_id", layoutId);
        outState.putFloat("dim_amount", dimAmount);
    }

    /** 标题和内容（tv_title、tv_content） */
    public AuthPhoneDialog setTitleAndContent(String title, String content) {
        // The title is made visible explicitly, so a layout that starts with it hidden still shows
        // it.
        TextView titleView = (TextView) getView().findViewById(R.id.tv_title);
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        ((TextView) getView().findViewById(R.id.tv_content)).setText(content);
        return this;
    }

    /** 右侧（确定）按钮 tv_sure */
    public AuthPhoneDialog setRightButton(String text, View.OnClickListener listener) {
        TextView sureView = (TextView) getView().findViewById(R.id.tv_sure);
        sureView.setText(text);
        sureView.setOnClickListener(listener);
        return this;
    }

    /** 内容和右侧按钮，按钮背景为 backgroundRes */
    public AuthPhoneDialog setContentAndRightButton(String content, String text, int backgroundRes, View.OnClickListener listener) {
        ((TextView) getView().findViewById(R.id.tv_content)).setText(content);
        setRightButton(text, listener);
        // Combines the content with setRightButton, then also sets the button background, which
        // setRightButton alone leaves unchanged.
        getView().findViewById(R.id.tv_sure).setBackgroundResource(backgroundRes);
        return this;
    }

    /** 左侧（取消）按钮 tv_cancel */
    public AuthPhoneDialog setLeftButton(String text, int backgroundRes, View.OnClickListener listener) {
        TextView cancelView = (TextView) getView().findViewById(R.id.tv_cancel);
        cancelView.setText(text);
        cancelView.setBackgroundResource(backgroundRes);
        cancelView.setOnClickListener(listener);
        return this;
    }
}
