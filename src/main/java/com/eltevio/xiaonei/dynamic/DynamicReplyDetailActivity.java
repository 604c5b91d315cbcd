/*
 * Shows one primary reply of a dynamic with its header, its sub-replies and a comment input.
 * initViews reads the primary reply and dynamic id from the intent and fills the header. initData
 * then loads the first sub-reply page. The praise, load, sub-reply and comment requests each run
 * on an IO thread and deliver on the main thread. They are bound to the activity's lifecycle and
 * pass results to separate subscriber classes, which get this activity. Those classes read and
 * change the shared fields.
 */
package com.eltevio.xiaonei.dynamic;

import android.content.Intent;
import android.os.Build;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.api.DynamicReplyApi;
import com.eltevio.dgc.entity.api.DynamicSubReplyApi;
import com.eltevio.dgc.main.channel.multitype.ChannelDataSource;
import com.eltevio.dgc.main.channel.multitype.MultiTypeAdapter;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.FlagLinearLayout;
import com.eltevio.dgc.widget.ShapeImageView;
import com.eltevio.xiaonei.widget.content.CommentControlView;
import com.waychel.tools.util.StatusBarTintManager;

import selnotia.fileio.DateFormatter;
import selnotia.fileio.DensityUtil;
import selnotia.gamecommunity.R;
import selnotia.widget.CommTextView;

/**
 * 动态评论详情页
 */
public class DynamicReplyDetailActivity extends BaseFragmentActivity implements CommentControlView.OnCommentListener {
    CommentControlView commentControl;
    ShapeImageView userIconView;
    TextView userNameView;
    TextView replyNumView;
    TextView timeView;
    CommTextView contentView;
    FlagLinearLayout flowLayout;
    ImageView praiseButton;
    ImageView outPraiseButton;
    MultiTypeAdapter replyAdapter;
    DynamicReplyApi primaryReply;
    ChannelDataSource replyDataSource;
    String replyTag;

    int dynamicId;
    /**
     * Sent as the last argument of the praise request.
     */
    int replyType = 2;
    boolean isPraised;
    boolean autoRefresh = true;

    @Override
    protected void initContentView() {
        // Status bar tinting is only applied on KITKAT and later; older devices keep the default
        // bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarTintManager config = new StatusBarTintManager(this);
            config.setStatusBarTintEnabled(true);
            config.setNavigationBarTintEnabled(true);
            config.setStatusBarTintResource(R.color.white);
        }
        // Clearing the window background leaves only the layout to paint the screen.
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.activity_dynamic_reply_detail);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The screen slides in from the bottom when attached, and finish slides it back out; the
        // override is made after super.finish so it applies to that closing transition.
        overridePendingTransition(R.anim.slide_in_from_bottom, 0);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.slide_out_to_bottom);
    }

    @Override
    protected void initViews() {
        // The intent must carry the primary reply, because its isPraise is read on the next lines;
        // a missing dynamic id becomes -1.
        primaryReply = getIntent().getParcelableExtra("extra_data_primary_reply");
        dynamicId = getIntent().getIntExtra("extra_data_dynamic_id", -1);
        isPraised = primaryReply.isPraise;

        commentControl = (CommentControlView) findViewById(R.id.comment_area);
        commentControl.setOnCommentListener(this);

        userIconView = (ShapeImageView) findViewById(R.id.siv_user_icon);
        flowLayout = (FlagLinearLayout) findViewById(R.id.flowlayout);
        praiseButton = (ImageView) findViewById(R.id.iv_praise);
        praiseButton.setOnClickListener(new ReplyModeClickListener(this));
        // The inner and outer praise icons both start from the same isPraise flag.
        praiseButton.setImageResource(primaryReply.isPraise ? R.drawable.had_praise : R.drawable.normal_praise);
        contentView = (CommTextView) findViewById(R.id.tv_reply_content);
        timeView = (TextView) findViewById(R.id.tv_reply_time);
        replyNumView = (TextView) findViewById(R.id.tv_reply_num);
        userNameView = (TextView) findViewById(R.id.tv_user_name);

        TextView titleView = (TextView) findViewById(R.id.tv_title);
        // The title and the count line both show the reply's sub_reply_num.
        titleView.setText("回复 " + primaryReply.sub_reply_num);

        findViewById(R.id.iv_back).setOnClickListener(new CloseClickListener(this));

        String xqInnerVer = Constants.XQ_INNER_VER;
        String module = "selnotia_gamecommunity";
        // Loads the author's avatar from tx_id at 200 by 200, building the URL from the stored
        // session, device and location values.
        ImageLoader.load(DynamicReplyDetailActivity.this, ImageUrlBuilder.build(MainApplication.getAppContext(), R.string.comm_cut_img_url,
                primaryReply.tx_id, 200, 200, false, PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(),
                PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(),  PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(),PrefsHelper.getInstance().getLongitude(),xqInnerVer,module), userIconView);
        userNameView.setText(primaryReply.user_name);
        contentView.setText(primaryReply.content);
        timeView.setText(DateFormatter.formatTimestamp(primaryReply.reply_time_i));
        replyNumView.setText("回复 " + primaryReply.sub_reply_num);

        TextView addReplyButton = (TextView) findViewById(R.id.tv_commend);
        addReplyButton.setOnClickListener(new ActionClickListener(this));
        replyDataSource = new ChannelDataSource();
        replyAdapter = new MultiTypeAdapter(replyDataSource);
        DynamicSubReplyAdapter subReplyAdapter = new DynamicSubReplyAdapter();
        // Each DynamicSubReplyApi item in the data source is bound by the sub-reply adapter.
        replyAdapter.registerBinder(DynamicSubReplyApi.class, subReplyAdapter);
        subReplyAdapter.setListener(new SubReplyActionListener(this));
        RecyclerView replyList = (RecyclerView) findViewById(R.id.rv_all_reply);
        replyList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Adds 15 dp of vertical spacing between sub-replies; the scroll listener set below takes
        // the activity so it can start further loads.
        replyList.addItemDecoration(new SpacingItemDecoration(DensityUtil.dip2px(this, 15.0F), LinearLayoutManager.VERTICAL));
        replyList.setItemAnimator(new DefaultItemAnimator());
        replyList.setAdapter(replyAdapter);
        replyList.setOnScrollListener(new ReplyLoadMoreScrollListener(this));

        outPraiseButton = (ImageView) findViewById(R.id.iv_out_praise);
        outPraiseButton.setImageResource(primaryReply.isPraise ? R.drawable.had_praise : R.drawable.normal_praise);
        outPraiseButton.setOnClickListener(new ReplyModeTabClickListener(this));
    }

    final void praiseReply() {
        // Sends the dynamic id, the primary reply id, replyTag and replyType;
        // PraiseResultSubscriber receives the result.
        ApiClient.getForumApi().dynamicPraise(PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(), dynamicId, primaryReply.reply_id, replyTag, replyType)
                  .compose(SchedulerTransformers.ioMainDelayError())
                  .compose(bindToLifecycle())
                  .subscribe(new PraiseResultSubscriber(this));
    }

    final void loadSubReplies() {
        // Requests the window from pageStart to pageStart + 15: with pageStart 0 that is 0 to 15,
        // with 15 it is 15 to 30.
        ApiClient.getForumApi().
                getDynamicSubReplies(PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(), primaryReply.reply_id, 1,pageStart, pageStart + 15)
                  .compose(SchedulerTransformers.ioMainDelayError())
                  .compose(bindToLifecycle())
                  .subscribe(new SubReplyListSubscriber(this));
    }

    void setSubReplyPraise(DynamicSubReplyApi subReplyApi, int replyModel) {
        // Calls deleteDynamicReply with the sub-reply's sub_id and the given replyModel; the
        // subscriber keeps the sub-reply for handling the result.
        ApiClient.getForumApi().
                deleteDynamicReply(PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(),
                        dynamicId, primaryReply.reply_id, subReplyApi.sub_id, replyModel)
                  .compose(SchedulerTransformers.ioMainDelayError())
                  .compose(bindToLifecycle())
                  .subscribe(new DeleteSubReplySubscriber(this, subReplyApi));
    }

    DynamicSubReplyApi subReplyApi;
    /**
     * Offset of the next sub-reply page; it starts at 0, so the first load asks for 0 to 15.
     */
    int pageStart;

    @Override
    protected void initData() {
        loadSubReplies();
    }

    @Override
    public void onCommentSubmit(String content, String ext, long extBerrySum) {
        // Nothing is sent unless needLogin returns false.
        if (!needLogin(new Intent())) {
            // A 1001-character comment is rejected with a toast, and the input stays visible.
            if (content.length() > 1000) {
                showToast("文字数不能超过1000字!!!");
                return;
            }
            // The input is hidden before the request is sent.
            commentControl.setVisibility(View.GONE);
            sendComment(content);
        }
    }

    private void sendComment(String content) {
        // Posts the content as a reply to the primary reply with type 2; ReplyAddedSubscriber
        // handles the result.
        ApiClient.getForumApi().addDynamicReply(PrefsHelper.getInstance().getSId(),
                PrefsHelper.getInstance().getSUdid(), dynamicId,
                primaryReply.reply_id, content, 2)
                  .compose(SchedulerTransformers.ioMainDelayError())
                  .compose(bindToLifecycle())
                  .subscribe(new ReplyAddedSubscriber(this));
    }
}
