/*
 * A dialog fragment where the user types a whole-number reward amount for one kind, cash (32) or
 * points (64), and hands the kind and amount to a RewardView listener. setKindType must be called
 * before the dialog is shown, because setupViews reads the kind once in onViewCreated to choose
 * the title and hint. onStart sizes the window. onViewCreated binds the views and focuses the
 * input after a short delay. The reward button parses the text, notifies the listener and
 * dismisses the dialog.
 */
package com.eltevio.dgc.widget.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.xiaonei.common.ScreenUtils;

import selnotia.gamecommunity.R;

import java.util.concurrent.TimeUnit;

public class RewardDialog extends DialogFragment {
    private TextView titleView;
    private TextView rewardView;
    private LinearLayout container;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The title feature is requested before the inflated layout is returned. The transparent
        // window background lets the layout's own background show through.
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        return inflater.inflate(R.layout.view_reward_alert_dialog, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ScreenUtils.getScreenWidth(getActivity());
            // For example, on a 1080-pixel-wide screen the dialog is 810 pixels wide, and the
            // height follows the content.
            dialog.getWindow().setLayout((int) (width * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleView = (TextView) view.findViewById(R.id.tv_dialog_title);
        rewardView = (TextView) view.findViewById(R.id.tv_reward);
        container = (LinearLayout) view.findViewById(R.id.arrival_top_left_ll);
        countInput = (EditText) view.findViewById(R.id.et_count);
        setupViews();

        // 延时弹出输入框的软键盘
        rx.android.schedulers.AndroidSchedulers.mainThread().createWorker().schedule(() -> {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            countInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(countInput, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 200L, TimeUnit.MILLISECONDS);
    }

    private int kindType = 32;
    private EditText countInput;

    public void setKindType(int kindType) {
        this.kindType = kindType;
    }

    private void setupViews() {
        // Any kindType other than 32 or 64 keeps the layout's own title and hint.
        if (kindType == 32) {
            titleView.setText("打赏现金");
            countInput.setHint("1~10000元");
        } else if (kindType == 64) {
            titleView.setText("打赏积分");
            countInput.setHint("1~10000" + PrefsHelper.getInstance().getWalletPointName());
        }
        // Tapping the outer container closes the dialog without calling the listener.
        container.setOnClickListener(v -> {
            dismiss();
        });

        rewardView.setOnClickListener(v -> {
            String value = countInput.getText().toString();
            if (TextUtils.isEmpty(value)) {
                Toast.makeText(getActivity(), "打赏金额不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            int count;
            try {
                // Input such as "1.5", or a number past Integer.MAX_VALUE, fails to parse. The
                // toast then shows the hint as the expected format, and the dialog stays open.
                count = Integer.parseInt(value);
            } catch (NumberFormatException e) {
                Toast.makeText(getActivity(), countInput.getHint(), Toast.LENGTH_SHORT).show();
                return;
            }
            // The listener is optional. After a valid entry the dialog is dismissed whether or not
            // a listener is set.
            if (listener != null) {
                listener.onReward(kindType, count);
            }
            dismiss();
        });

    }

    /**
     * Receives the kind and the parsed amount. RewardView sets it before showing the dialog.
     */
    RewardView.OnRewardClickListener listener;

    public void setListener(RewardView.OnRewardClickListener listener) {
        this.listener = listener;
    }
}
