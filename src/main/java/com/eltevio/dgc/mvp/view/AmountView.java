package com.eltevio.dgc.mvp.view;

/**
 * 金额标签（单选按钮）与金额输入框的显示
 */
public interface AmountView {

    /**
     * 按当前金额档位刷新各标签文字
     */
    void refreshAmountLabels();

    /**
     * 在输入框中显示金额并按焦点切换样式
     */
    void applyText(String text, boolean focused);
}
