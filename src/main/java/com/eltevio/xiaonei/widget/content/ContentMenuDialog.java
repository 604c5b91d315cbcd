/*
 * DialogFragment that builds in code a vertical menu with three text items: copy, delete and
 * cancel. Settings made before showing (content, listener, whether delete is visible) are kept in
 * fields and applied when the view is created; setDeleteVisible also updates the view directly
 * once it exists. Copy puts the content on the clipboard, shows a toast and dismisses; delete
 * dismisses and then notifies the listener; cancel only dismisses.
 */
package com.eltevio.xiaonei.widget.content;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

/** 长按一条回复时的菜单：复制内容、删除（确认后交给 {@link OnConfirmListener}）、取消 */
public class ContentMenuDialog extends DialogFragment {

    public interface OnConfirmListener {
        void onConfirm();
    }

    private String content;
    private OnConfirmListener confirmListener;
    /**
     * False by default, so delete stays hidden unless setDeleteVisible(true) is called.
     */
    private boolean deleteVisible;
    /**
     * Null until onCreateView runs; setDeleteVisible checks this before touching it.
     */
    private TextView deleteView;

    public static ContentMenuDialog newInstance() {
        return new ContentMenuDialog();
    }

    /** 复制时用的文字 */
    public void setContent(String content) {
        this.content = content;
    }

    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /** 是否显示“删除”（菜单已显示时立即生效） */
    public void setDeleteVisible(boolean visible) {
        deleteVisible = visible;
        if (deleteView != null) {
            deleteView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView copyView = addItem(root, "复制");
        deleteView = addItem(root, "删除");
        TextView cancelView = addItem(root, "取消");
        // Applies a visibility that was set before the view existed.
        deleteView.setVisibility(deleteVisible ? View.VISIBLE : View.GONE);
        copyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Stored as plain text with the label "content".
                clipboard.setPrimaryClip(ClipData.newPlainText("content", content));
                Toast.makeText(v.getContext(), "已复制", Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling the listener, so the menu is already closing when
                // onConfirm runs.
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return root;
    }

    private TextView addItem(LinearLayout root, String text) {
        TextView item = new TextView(root.getContext());
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        // 14dp of padding above and below, three times that (42dp) left and right.
        int padding = (int) (14 * root.getResources().getDisplayMetrics().density);
        item.setPadding(padding * 3, padding, padding * 3, padding);
        root.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return item;
    }
}
