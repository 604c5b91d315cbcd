/*
 * Dialog for sending a push request about a post, prefilled with a title and content, that shows
 * how many pushes were used this month and how many remain. newInstance packs the values into
 * arguments, onCreate reads them back and derives the remaining count, and onViewCreated fills the
 * views and attaches the helper listeners. PushSubmitListener checks the input and calls sendPush.
 * The request result then goes to PushPostSubscriber, which dismisses the dialog on success. The
 * package-private fields exist so these helper classes can read them.
 */
package com.eltevio.dgc.fragment;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import selnotia.widget.LoadingDialog;
import com.eltevio.xiaonei.common.ScreenUtils;
import selnotia.gamecommunity.R;
import selnotia.lbbs.LbbsPostViewActivity;

public class PushPostDialogFragment extends DialogFragment {
    private String postId, title, content;
    private int monthCount;
    /**
     * A value of -1 means the quota is unlimited; any other value is the monthly limit.
     */
    int pushCount;
    private RelativeLayout closeLayout, pushLayout;
    private TextView alreadyPushNumView, residualPushNumView;
    EditText pushTitleEdit, pushContentEdit;
    /**
     * Derived in onCreate and read by PushSubmitListener to block sending when no pushes remain.
     */
    int residualCount;
    LoadingDialog loadingDialog;

    /**
     * Values go through arguments so they survive fragment recreation; the keys must match the
     * ones read in onCreate.
     */
    public static PushPostDialogFragment newInstance(String postId, int monthCount, int pushCount, String title, String content) {
        PushPostDialogFragment fragment = new PushPostDialogFragment();
        Bundle args = new Bundle();
        args.putString("postId", postId);
        args.putString("title", title);
        args.putString("content", content);
        args.putInt("month_count", monthCount);
        args.putInt("push_count", pushCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If arguments are missing, getArguments() is null and the first read throws. The error
        // message assumes the host is LbbsPostViewActivity, and the fields keep their defaults of
        // null and 0.
        try {
            postId = getArguments().getString("postId");
            title = getArguments().getString("title");
            content = getArguments().getString("content");
            monthCount = getArguments().getInt("month_count");
            pushCount = getArguments().getInt("push_count");
        } catch (Exception e) {
            ((LbbsPostViewActivity) getActivity()).showMessage(getString(R.string.oc_start_activity_error));
            dismiss();
        }
        // For example, pushCount 10 and monthCount 3 give 7. When pushCount is -1 this value is
        // never shown or checked, so its negative result does not matter.
        residualCount = pushCount - monthCount;
        // Created once here and shared with sendPush and PushPostSubscriber, which reports the
        // result through it.
        loadingDialog = new LoadingDialog(getActivity());

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The dialog takes 80% of the screen width, so a 1080 px wide screen gives 864 px. Its
            // height follows the content.
            int width = (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.8);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window features must be requested before the dialog's content is set, which
        // DialogFragment does after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the inflated layout's own background form the
        // visible dialog shape.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return inflater.inflate(R.layout.dialog_push_post, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        closeLayout = (RelativeLayout) view.findViewById(R.id.dialog_push_close_rl);
        pushLayout = (RelativeLayout) view.findViewById(R.id.push_rl);
        alreadyPushNumView = (TextView) view.findViewById(R.id.already_push_num_tv);
        residualPushNumView = (TextView) view.findViewById(R.id.residual_push_num_tv);
        pushTitleEdit = (EditText) view.findViewById(R.id.push_title_et);
        // Both fields start with the arguments' text. The user may edit them, and sendPush reads
        // the edited text.
        pushTitleEdit.setText(title);
        pushContentEdit = (EditText) view.findViewById(R.id.push_content_et);
        pushContentEdit.setText(content);

        closeLayout.setOnClickListener(new ClosePushDialogListener(this));
        pushLayout.setOnClickListener(new PushSubmitListener(this));
        alreadyPushNumView.setText(monthCount + "");
        // With an unlimited quota (-1) a fixed string replaces the remaining count.
        residualPushNumView.setText(pushCount == -1 ? getString(R.string.xn_push_not_limit) : residualCount + "");

        pushTitleEdit.addTextChangedListener(new PushTitleWatcher(this));
        pushContentEdit.addTextChangedListener(new PushContentWatcher(this));

    }

    /**
     * Reached only after PushSubmitListener has checked for a title, content and remaining quota.
     * The loading dialog stays until PushPostSubscriber reports through it.
     */
    final void sendPush() {
        loadingDialog.showLoading(getString(R.string.oc_x_list_view_loading));

        // Sends the current text of both fields, not the original arguments, along with
        // getAppKind() and getSUdid() from PrefsHelper.
        ApiClient.getMainApi()
                .postImPush(postId, pushTitleEdit.getText().toString(), pushContentEdit.getText().toString(), PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSUdid(), "all")
                .compose(SchedulerTransformers.ioMainDelayError())
                .subscribe(new PushPostSubscriber(this));
    }
}
