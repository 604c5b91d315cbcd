/*
 * Shows a bottom-anchored popup where the user edits an integer points value and saves it through
 * the invite service. The constructor stores the activity and listener, then builds the view once.
 * show() fills the field with the current value and dims the activity window before display. A tap
 * on the save button triggers validation; only a value from 1 to 1000 is sent, and the request
 * result goes to a ScoreSaveSubscriber that gets this popup and the value.
 */
package com.eltevio.dgc.personal.invite_share;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import androidx.core.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import selnotia.gamecommunity.R;

/**
 * 设置积分规则的popWindow
 */
public class InviteSharePopup extends PopupWindow implements View.OnClickListener {

    /**
     * Used to inflate the layout, show toasts and change the window's alpha.
     */
    final Activity activity;
    private EditText scoreEdit;
    private TextView saveButton;
    ScoreSetListener scoreSetListener;

    public InviteSharePopup(Activity activity, ScoreSetListener scoreSetListener) {
        this.activity = activity;
        this.scoreSetListener = scoreSetListener;
        initView();
    }

    private void initView() {
        View dismissView = LayoutInflater.from(activity).inflate(R.layout.bottom_sheet_invite, null, false);
        saveButton = (TextView) dismissView.findViewById(R.id.tv_save);
        scoreEdit = (EditText) dismissView.findViewById(R.id.et_score);
        TextView limitText = (TextView) dismissView.findViewById(R.id.tv_score_limit);
        saveButton.setOnClickListener(this);

        // Offset 6 skips the six-character label, so only the bracketed range hint is greyed and
        // set to 28 px.
        SpannableStringBuilder spannableString = new SpannableStringBuilder("积分奖励额度（1～1000的整数）");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.color_wechet_text_727272));
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(28);
        spannableString.setSpan(foregroundColorSpan, 6, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(absoluteSizeSpan, 6, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        limitText.setText(spannableString);

        // Makes the popup span the full width while its height wraps the content.
        this.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        this.setContentView(dismissView);

        this.setOutsideTouchable(true);

        // Lets the EditText take input focus. On older platforms, the non-null background is
        // needed for outside touches to dismiss the popup.
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOnDismissListener(new PopupDismissListener(this));
        this.setAnimationStyle(R.style.anim_bottom_in_out);
    }

    public void show(View parent, int score) {
        // For example, a score of 50 fills the field with "50".
        scoreEdit.setText(String.valueOf(score));
        // Dims the whole activity to 0.7 alpha while the popup is open.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.7f;
        activity.getWindow().setAttributes(params);
        this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                saveScore();
                break;
        }
    }

    private void saveScore() {
        String score = this.scoreEdit.getText().toString();
        // isDigitsOnly returns true for an empty string, so the separate empty check is needed.
        // Inputs such as "-5" or "1.5" fail here.
        if (!TextUtils.isDigitsOnly(score) || TextUtils.isEmpty(score)) {
            Toast.makeText(activity, "请输入正确的积分", Toast.LENGTH_SHORT).show();
            return;
        }

        final int points;
        // Digit-only text can still overflow an int, as "99999999999" does, and that case shows
        // the range message.
        try {
            points = Integer.valueOf(score);
        } catch (NumberFormatException e) {
            Toast.makeText(activity, "设置的积分范围在0～1000之间", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only 1 to 1000 inclusive passes. "0" and "1001" are rejected, and "007" parses to 7 and
        // is accepted.
        if (points <= 0 || points > 1000) {
            Toast.makeText(activity, "设置的积分范围在0～1000之间", Toast.LENGTH_SHORT).show();
            return;
        }
        // Sends the stored device id together with the validated points.
        ApiClient.getInviteService()
                .setInvite(PrefsHelper.getInstance().getSUdid(), points)
                .compose(SchedulerTransformers.ioMainDelayError())
                .subscribe(new ScoreSaveSubscriber(this, points));
    }

    /**
     * Lets the caller receive a chosen integer score.
     */
    public interface ScoreSetListener {
        void onScoreSet(int score);
    }
}
