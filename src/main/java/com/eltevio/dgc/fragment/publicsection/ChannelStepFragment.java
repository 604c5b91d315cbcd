/*
 * Base for each channel wizard step: it inflates the shared step layout, keeps its title, two
 * inputs and logo, and lets the subclass configure them in setupStep. Previous and next clicks go
 * to a ChannelStepListener. Next first runs checkInput, then either shows a toast, finishes when
 * this is the last fragment of the parent ChannelCreateFragment, or advances. kind is read from
 * arguments built with kindArgs.
 */
package com.eltevio.dgc.fragment.publicsection;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.List;

import selnotia.gamecommunity.R;

/**
 * 创建频道向导中的一步: 标题、输入框、上一步/下一步. 最后一步的"下一步"即完成.
 */
abstract class ChannelStepFragment extends Fragment implements View.OnClickListener {

    /**
     * Set from outside; while it is null, both buttons do nothing.
     */
    ChannelStepListener listener;
    int kind;
    TextView titleText;
    EditText input;
    EditText input2;
    ImageView logoView;

    static Bundle kindArgs(int kind) {
        Bundle args = new Bundle();
        args.putInt("kind", kind);
        return args;
    }

    public void setListener(ChannelStepListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            kind = getArguments().getInt("kind");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_channel_step, container, false);
        titleText = (TextView) view.findViewById(R.id.tv_step_title);
        input = (EditText) view.findViewById(R.id.et_step_input);
        input2 = (EditText) view.findViewById(R.id.et_step_input2);
        logoView = (ImageView) view.findViewById(R.id.iv_step_logo);
        view.findViewById(R.id.tv_pre).setOnClickListener(this);
        view.findViewById(R.id.tv_next).setOnClickListener(this);
        // Runs after the view fields are assigned, so subclasses can use them here.
        setupStep();
        return view;
    }

    /** 设置本步骤的标题和输入框 */
    abstract void setupStep();

    /** @return 本步骤输入不合格时的提示, 合格返回null */
    abstract String checkInput();

    static String text(EditText editText) {
        // Returns "" for a missing view and trims spaces, so all length checks see trimmed text.
        return editText == null ? "" : editText.getText().toString().trim();
    }

    /**
     * Empty or unparsable text gives 0 instead of throwing.
     */
    static int number(EditText editText) {
        String value = text(editText);
        try {
            return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.tv_pre) {
            // Going back skips validation.
            listener.onPrevious(this);
            return;
        }
        String error = checkInput();
        if (error != null) {
            Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
        } else if (isLastStep()) {
            listener.onFinish();
        } else {
            listener.onNext(this);
        }
    }

    private boolean isLastStep() {
        // Outside a ChannelCreateFragment no step counts as last, so onFinish is not reached from
        // there.
        if (getParentFragment() instanceof ChannelCreateFragment) {
            List<Fragment> steps = ((ChannelCreateFragment) getParentFragment()).getFragments();
            // With five steps, only the one at index 4 is last.
            return steps.indexOf(this) == steps.size() - 1;
        }
        return false;
    }
}
