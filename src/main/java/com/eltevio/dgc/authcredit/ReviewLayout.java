package com.eltevio.dgc.authcredit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltevio.api.ApiClient;
import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.entity.api.PostsDetailsApi;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.util.prefs.PrefsHelper;

/**
 * 认证帖子（申请加入社区的资料）的审核区：显示审核状态，管理员可在待审核时通过或拒绝
 */
public class ReviewLayout extends LinearLayout {

    /** auth_status：待审核、已通过、已拒绝 */
    static final String STATUS_PENDING = "0";
    static final String STATUS_PASSED = "1";
    static final String STATUS_REFUSED = "2";

    private final TextView statusView;
    private final LinearLayout actionBar;
    private PostsDetailsApi post;

    public ReviewLayout(Context context) {
        this(context, null);
    }

    public ReviewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        statusView = new TextView(context);
        addView(statusView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        actionBar = new LinearLayout(context);
        actionBar.setOrientation(HORIZONTAL);
        actionBar.setVisibility(GONE);
        actionBar.addView(button(context, "通过", STATUS_PASSED));
        actionBar.addView(button(context, "拒绝", STATUS_REFUSED));
        addView(actionBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView button(Context context, String text, final String status) {
        TextView button = new TextView(context);
        button.setText(text);
        // 10 dp in pixels, e.g. density 2.0 gives 20 px on every side.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                review(status);
            }
        });
        return button;
    }

    /** 帖子详情到达后显示审核状态；有管理权限且待审核时显示审核按钮 */
    public void setPreClickData(PostsDetailsApi post) {
        this.post = post;
        String status = post.getAuth_status();
        if (STATUS_PASSED.equals(status)) {
            statusView.setText("审核已通过");
        } else if (STATUS_REFUSED.equals(status)) {
            statusView.setText("审核未通过");
        } else {
            statusView.setText("等待管理员审核");
        }
        // Any status other than "1" or "2", including null, counts as pending, matching the
        // "等待管理员审核" text above.
        boolean pending = !STATUS_PASSED.equals(status) && !STATUS_REFUSED.equals(status);
        // The buttons show only for a pending post whose getPm() is not -1.
        actionBar.setVisibility(pending && post.getPm() != -1 ? VISIBLE : GONE);
    }

    /**
     * Reached only from the buttons, which stay hidden until setPreClickData has set post.
     */
    void review(final String status) {
        // Results arrive on the main thread, where the views below are changed.
        ApiClient.getMainApi().authPost(post.getPost_id(), PrefsHelper.getInstance().getAppKind(),
                PrefsHelper.getInstance().getSUdid(), "", status)
                .compose(SchedulerTransformers.<ResultApi>ioToMain())
                .subscribe(new ApiSubscriber<ResultApi>() {
                    @Override
                    protected void onError(ApiException e) {
                        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(ResultApi result) {
                        // On success only the label and buttons change; the post object keeps its
                        // old auth_status.
                        if (result.isRet()) {
                            statusView.setText(STATUS_PASSED.equals(status) ? "审核已通过" : "审核未通过");
                            actionBar.setVisibility(GONE);
                        } else {
                            // The buttons stay visible so the review can be tried again.
                            Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
