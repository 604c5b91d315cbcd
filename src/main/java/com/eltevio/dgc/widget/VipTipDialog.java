/*
 * Configures the shared two-button dialog layout as a members-only notice. One button dismisses.
 * The other dismisses and then opens the membership page by class name. The constructor registers
 * this object as its own ViewBinder, so the layout's text and button handlers come from bindView.
 */
package com.eltevio.dgc.widget;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import selnotia.gamecommunity.R;

/** 会员专属功能的提示：取消或去开通会员 */
public class VipTipDialog extends AuthPhoneDialog implements AuthPhoneDialog.ViewBinder {

    /** 会员页（开通会员） */
    static final String VIP_PAGE_ACTIVITY = "com.eltevio.dgc.activity.VipPageActivity";

    public VipTipDialog() {
        setLayoutId(R.layout.dialog_two_button);
        setViewBinder(this);
    }

    /**
     * Fills the content text and both button labels, and wires both buttons to the dialog passed
     * in rather than to a stored one.
     */
    @Override
    public void bindView(View view, final AuthPhoneDialog dialog) {
        ((TextView) view.findViewById(R.id.tv_content)).setText("该功能仅对会员开放，是否开通会员？");
        TextView cancelView = (TextView) view.findViewById(R.id.tv_cancel);
        cancelView.setText("取消");
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView sureView = (TextView) view.findViewById(R.id.tv_sure);
        sureView.setText("开通会员");
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, and the activity is then started from the clicked
                // view's context.
                dialog.dismiss();
                // The activity is named by a string, so a wrong class name only shows up when the
                // button is pressed. The extra "open" is always 0 here.
                Intent intent = new Intent().setClassName(v.getContext(), VIP_PAGE_ACTIVITY);
                intent.putExtra("open", 0);
                v.getContext().startActivity(intent);
            }
        });
    }
}
