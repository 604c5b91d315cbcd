/*
 * A page of the step-by-step posting flow that collects an optional title and a content text and
 * reports navigation to its host through PublicSectionCallback. newInstance stores "with_title"
 * and "hint" as arguments, and onCreateView reads them to show or hide the title box and set the
 * content hint. A channel template can arrive through setTemplate before or after the view exists.
 * If it comes early, it is parked in pendingTemplate and written in by onCreateView. The previous
 * and next clicks do nothing unless the attaching context implements the callback, and next is
 * blocked while a required title is empty.
 */
package com.eltevio.dgc.channel.date;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.eltevio.dgc.entity.content.TemplateContentResult;
import com.eltevio.dgc.fragment.publicsection.PublicSectionCallback;

import selnotia.gamecommunity.R;

/**
 * 分步发帖中的一页文字：带标题时填写标题和描述；作为模板页时填写说明，内容可由频道的发帖模板预先填好
 */
public class TemplateFragment extends Fragment implements View.OnClickListener {
    EditText titleEdit;
    EditText contentEdit;
    private boolean withTitle;
    /**
     * Template text that arrived before the view existed. It is never cleared, so every later
     * onCreateView writes it into the content box again.
     */
    private String pendingTemplate;
    /**
     * Set only when the attaching context implements PublicSectionCallback. It is null otherwise
     * and after detach, which turns onClick into a no-op.
     */
    private PublicSectionCallback callback;

    /**
     * @param withTitle 是否填写标题
     * @param hint      内容输入框的提示
     */
    public static TemplateFragment newInstance(boolean withTitle, String hint) {
        TemplateFragment fragment = new TemplateFragment();
        Bundle args = new Bundle();
        args.putBoolean("with_title", withTitle);
        args.putString("hint", hint);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_post_template, container, false);
        // Assumes arguments exist, as they do when the fragment is built through newInstance.
        withTitle = getArguments().getBoolean("with_title");
        titleEdit = (EditText) view.findViewById(R.id.et_title);
        titleEdit.setVisibility(withTitle ? View.VISIBLE : View.GONE);
        contentEdit = (EditText) view.findViewById(R.id.et_content);
        contentEdit.setHint(getArguments().getString("hint"));
        if (pendingTemplate != null) {
            contentEdit.setText(pendingTemplate);
        }
        view.findViewById(R.id.tv_pre).setOnClickListener(this);
        view.findViewById(R.id.tv_next).setOnClickListener(this);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PublicSectionCallback) {
            callback = (PublicSectionCallback) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @Override
    public void onClick(View v) {
        if (callback == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_pre:
                callback.goToPrevious(this);
                break;
            case R.id.tv_next:
                // The title is required only in title mode. getTitle trims, so a title of only
                // spaces counts as empty and shows the error instead of advancing.
                if (withTitle && TextUtils.isEmpty(getTitle())) {
                    titleEdit.setError("请填写标题");
                } else {
                    callback.onNextStep(this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 频道的发帖模板：内容还没填写时用模板文字填入
     */
    public void setTemplate(TemplateContentResult result) {
        // Failed responses and empty template text leave the page unchanged.
        if (!result.isRet() || TextUtils.isEmpty(result.getMsg())) {
            return;
        }
        // With no view yet, the text is stored for onCreateView. Otherwise it is written only into
        // an empty content box, so text the user has typed is kept.
        if (contentEdit == null) {
            pendingTemplate = result.getMsg();
        } else if (TextUtils.isEmpty(contentEdit.getText())) {
            contentEdit.setText(result.getMsg());
        }
    }

    public String getTitle() {
        // Returns an empty string before the view is created, and also in no-title mode when the
        // box is hidden and unfilled.
        return titleEdit == null ? "" : titleEdit.getText().toString().trim();
    }

    public String getContent() {
        return contentEdit == null ? "" : contentEdit.getText().toString().trim();
    }
}
