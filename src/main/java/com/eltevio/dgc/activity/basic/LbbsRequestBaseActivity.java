/*
 * Base for post detail screens, where every request goes through send. send applies the ioToMain
 * transformer, subscribes the caller's subscriber and tracks the subscription so cancelRequests or
 * onDestroy can stop it. Most requests read the post id and author from detailApi, so it must be
 * set before they run; requestDetails replaces it with the server's copy on success. Management
 * actions that take no subscriber report through ActionSubscriber toasts. The base onCreate calls
 * initLayout and then loadData.
 */
package com.eltevio.dgc.activity.basic;

import android.content.Intent;
import android.widget.Toast;

import com.eltevio.api.ApiClient;
import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.entity.PushCountApi;
import com.eltevio.dgc.entity.api.PostsDetailsApi;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.entity.content.CommonResult;
import com.eltevio.dgc.entity.content.PayHistory;
import com.eltevio.dgc.entity.content.ReplyCommentResult;
import com.eltevio.dgc.entity.content.ReplyPostResult;
import com.eltevio.dgc.entity.content.UserActResult;
import com.eltevio.dgc.entity.ReplyList;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import selnotia.gamecommunity.R;

/**
 * 帖子详情页的基类：持有当前帖子 {@link #detailApi}、点赞/收藏状态，
 * 并发出帖子相关的请求（详情、回复、点赞、收藏、置顶推荐等），结果交给调用者给的 Subscriber。
 * 子类在 {@link #initLayout()} 中设置布局，在 {@link #loadData()} 中加载数据。
 */
public abstract class LbbsRequestBaseActivity extends BaseFragmentActivity {

    /** 置顶到热门、推荐、幻灯片（lbbs/top_post_recommend_and_set 的 type） */
    public static final int TYPE_TOP_HOT = 1;
    /**
     * Each type value is used both to set and to cancel its placement, so setting and cancelling a
     * placement always send the same value.
     */
    public static final int TYPE_RECOMMEND = 2;
    public static final int TYPE_SLIDE = 5;

    /** 收藏（lbbs/bbs_act_add 的 op）与帖子的 act_kind */
    static final int OP_COLLECT = 0;
    static final int ACT_KIND_POST = 1;
    /** 点赞帖子（回复为 2） */
    static final int PRAISE_KIND_POST = 1;

    /** 当前帖子：先由 Intent 给出 post_id 等，详情返回后换成服务器的结果 */
    public PostsDetailsApi detailApi;
    /** post_id -> 当前用户是否已收藏 / 已点赞 */
    public Map<String, Boolean> collectMap = new HashMap<>();
    public Map<String, Boolean> praiseMap = new HashMap<>();
    public boolean canPraise = true;

    /**
     * Collects every subscription started by send. clear() stops them and stays usable, while
     * unsubscribe() in onDestroy stops them and makes any later add unsubscribe at once.
     */
    private final CompositeSubscription requests = new CompositeSubscription();

    /** 设置布局 */
    protected abstract void initLayout();

    /** 加载数据 */
    protected abstract void loadData();

    /** 帖子分享成功后上报分享（获得经验和积分） */
    public abstract void submitPostAction();

    @Override
    protected void initContentView() {
        // As the first template step, this sets the subclass layout before initViews runs.
        initLayout();
    }

    @Override
    protected void initData() {
        // Runs last in onCreate, after the views exist.
        loadData();
    }

    /**
     * 未登录时打开登录页
     *
     * @return true 表示未登录
     */
    public boolean redirectToLogin(Intent intent) {
        // Delegates to needLogin, which has already started the login screen when it returns true.
        return needLogin(intent);
    }

    public void showMessage(String msg) {
        showToast(msg);
    }

    /** 取消还在进行的请求 */
    public void cancelRequests() {
        // clear leaves the container open, so requests sent afterwards are tracked normally.
        requests.clear();
    }

    String postId() {
        // Throws NullPointerException if detailApi is still null, so every request that uses this
        // needs detailApi set first.
        return detailApi.getPost_id();
    }

    static String uid() {
        // The current user's id is read from preferences on each call, so it follows a login
        // change without restarting the screen.
        return PrefsHelper.getInstance().getSUdid();
    }

    private <T> void send(Observable<T> request, Subscriber<? super T> subscriber) {
        // Subscribing starts the request at once, and the returned subscription is kept so it can
        // be cancelled.
        Subscription subscription = request.compose(SchedulerTransformers.<T>ioToMain()).subscribe(subscriber);
        requests.add(subscription);
    }

    /** 帖子详情（带前 len 条回复）；成功时换掉 {@link #detailApi} */
    public void requestDetails(int len, Subscriber<? super PostsDetailsApi> subscriber) {
        // doOnNext runs before the caller's subscriber receives the result, so its onNext already
        // sees the new detailApi.
        send(ApiClient.getForumApi().getPostDetails(postId(), uid(), true, 0, len, true, "1", "1", "1", null)
                .doOnNext(result -> {
                    // A failed result keeps the previous detailApi, so later requests still use
                    // the old values.
                    if (result.isRet()) {
                        detailApi = result;
                    }
                }), subscriber);
    }

    /** 第 page 页回复（每页 len 条），descending 时从最新的开始 */
    public void requestReplyList(boolean descending, int page, int len, Subscriber<? super CommonResult<List<ReplyList>>> subscriber) {
        // Negative pages count as page 0; for example, page 2 with len 10 starts at 20, and page
        // -1 starts at 0.
        int begin = Math.max(page, 0) * len;
        // descending switches to the latest-replies endpoint, sending the same offset and length.
        send(descending ? ApiClient.getForumApi().getPostLastReplies(postId(), begin, len)
                : ApiClient.getForumApi().getPostReplies(postId(), begin, len), subscriber);
    }

    /** 第 page 页回复（每页 10 条） */
    public void requestRepliesPage(int page, Subscriber<? super CommonResult<List<ReplyList>>> subscriber) {
        // Page size is fixed at 10, so page 3 requests the ten replies starting at offset 30.
        requestReplyList(false, page, 10, subscriber);
    }

    /** 当前用户对帖子的点赞、收藏情况 */
    public void requestUserAct(int actKind, Subscriber<? super UserActResult> subscriber) {
        // actKind is passed straight through to the server with the post and the current user.
        send(ApiClient.getForumApi().getUserActs(postId(), uid(), actKind), subscriber);
    }

    /** 点赞（kind 1：帖子，2：回复） */
    public void requestRelated(int kind, Subscriber<? super ResultApi> subscriber) {
        PrefsHelper prefs = PrefsHelper.getInstance();
        // detailApi.getUid() is the post author's id and goes with the praise, while uid() is the
        // acting user. Location is sent in the order address, longitude, latitude.
        send(ApiClient.getForumApi().addBbsPraise(postId(), detailApi.getUid(), uid(), kind,
                prefs.getAddress(), prefs.getLongitude(), prefs.getLatitude()), subscriber);
    }

    /** 点赞或取消点赞帖子 */
    public void requestPraise(boolean praise, Subscriber<? super ResultApi> subscriber) {
        if (praise) {
            // Adding a post praise reuses requestRelated with kind 1.
            requestRelated(PRAISE_KIND_POST, subscriber);
        } else {
            // Removal uses the same post kind as adding, so it undoes a praise that
            // requestPraise(true) added.
            send(ApiClient.getForumApi().deleteBbsPraise(postId(), detailApi.getUid(), uid(), PRAISE_KIND_POST), subscriber);
        }
    }

    public void requestCollect(Subscriber<? super ResultApi> subscriber) {
        // Collecting also sends the author's id, while requestUnCollect sends only the post, the
        // user, the op and the act kind.
        send(ApiClient.getForumApi().addBbsAct(postId(), uid(), detailApi.getUid(), OP_COLLECT, "", ACT_KIND_POST), subscriber);
    }

    public void requestUnCollect(Subscriber<? super ResultApi> subscriber) {
        send(ApiClient.getForumApi().deleteBbsAct(postId(), uid(), OP_COLLECT, ACT_KIND_POST), subscriber);
    }

    /**
     * 评论帖子
     *
     * @param attachment 所附的图片/语音 id，可为空
     * @param length     语音时长
     */
    public void requestSendReply(String content, String attachment, long length, Subscriber<? super ReplyPostResult> subscriber) {
        PrefsHelper prefs = PrefsHelper.getInstance();
        // Location goes in the order longitude, latitude, address here, unlike the praise request;
        // each call has to match its own API method's order.
        send(ApiClient.getForumApi().replyPost(postId(), content, uid(), attachment, null, length,
                prefs.getLongitude(), prefs.getLatitude(), prefs.getAddress()), subscriber);
    }

    /** 回复一条回复（楼中楼） */
    public void requestCommentReply(String replyId, String content, Subscriber<? super ReplyCommentResult> subscriber) {
        // Sub-replies are addressed by reply id, so this request does not read detailApi.
        PrefsHelper prefs = PrefsHelper.getInstance();
        send(ApiClient.getForumApi().replySubReply(replyId, content, uid(),
                prefs.getLongitude(), prefs.getLatitude(), prefs.getAddress()), subscriber);
    }

    /** 帖子的购买/打赏记录 */
    public void requestOrderInfo(Subscriber<? super PayHistory> subscriber) {
        // Asks for the first 20 records from offset 0; there is no paging here.
        send(ApiClient.getForumApi().getPostPayList(postId(), 0, 20), subscriber);
    }

    /** 设为或取消幻灯片 */
    public void requestPreview(boolean slide, Subscriber<? super ResultApi> subscriber) {
        // Setting goes through setTop with flag 1, and cancelling goes through cancelTopPost with
        // the slide type.
        send(slide ? setTop(TYPE_SLIDE, 1) : ApiClient.getForumApi().cancelTopPost(postId(), uid(), TYPE_SLIDE), subscriber);
    }

    /** 把当前帖子设为所在频道的发帖模板 */
    public void requestSetTemplate(Subscriber<? super ResultApi> subscriber) {
        // The template is tied to the post's own kind id, read from detailApi.
        send(ApiClient.getForumApi().setBbsKindPostTemp(PrefsHelper.getInstance().getAppKind(), uid(),
                detailApi.getKind_id(), postId()), subscriber);
    }

    /** 本月可推送次数 */
    public void requestPushCount(Subscriber<? super PushCountApi> subscriber) {
        // Does not depend on detailApi; only the app kind is sent.
        send(ApiClient.getMainApi().getAppPushCount(PrefsHelper.getInstance().getAppKind()), subscriber);
    }

    /** 置顶到热门（topFlag 1）或取消（0） */
    public void setTopPost(String postId, int topFlag) {
        // Any non-zero topFlag is treated as setting and is passed on to setTop; 0 cancels.
        send(topFlag != 0 ? setTop(TYPE_TOP_HOT, topFlag) : ApiClient.getForumApi().cancelTopPost(postId, uid(), TYPE_TOP_HOT),
                new ActionSubscriber());
    }

    /** 推荐帖子；已推荐时取消 */
    public void recommendPost(boolean recommended) {
        // recommended is the current state: true sends a cancel, while false sets the
        // recommendation with flag 1, so recommendPost(false) recommends the post.
        send(recommended ? ApiClient.getForumApi().cancelTopPost(postId(), uid(), TYPE_RECOMMEND) : setTop(TYPE_RECOMMEND, 1),
                new ActionSubscriber());
    }

    private Observable<ResultApi> setTop(int type, int topFlag) {
        // The subject and image id come from detailApi; the 0 and null arguments are passed as
        // they stand.
        return ApiClient.getForumApi().setTopPostRecommend(postId(), uid(), type, topFlag, 0, detailApi.getSubject(),
                null, null, null, null, detailApi.getImg_id());
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super.onDestroy stops pending results from reaching the views of a
        // closing activity, and any request added later is unsubscribed at once.
        requests.unsubscribe();
        super.onDestroy();
    }

    /** 管理操作的结果：提示成功或服务器给的原因 */
    class ActionSubscriber extends ApiSubscriber<ResultApi> {

        @Override
        protected void onError(ApiException ex) {
            // Errors and failed results both show their own text; only success uses the fixed
            // string resource.
            showToast(ex.getMessage());
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onNext(ResultApi result) {
            if (result.isRet()) {
                // Uses the enclosing activity as the toast context, so the inner subscriber holds
                // the activity while the request runs.
                Toast.makeText(LbbsRequestBaseActivity.this, R.string.xn_successful_operation, Toast.LENGTH_SHORT).show();
            } else {
                showToast(result.getMsg());
            }
        }
    }
}
