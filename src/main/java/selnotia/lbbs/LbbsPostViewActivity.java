/*
 * Shows one forum post with its replies and the actions around it: sharing, collecting, praising,
 * rewarding, buying, replying and moderating. Startup runs initLayout, initViews and loadData.
 * loadData reads the intent into detailApi, builds the list header and footer, and starts the
 * detail request. bindDetails and bindPostData then fill the header and pick a layout from
 * k_status, such as trade, review, reward, video, or a date or goods bar. Replies are paged ten at
 * a time into replyList, with replyPage as the cursor. Subscriber and listener objects get this
 * activity and call back into its package-visible methods. Shared state lives in detailApi and in
 * the class-wide SuperLinkRL.webViews list.
 */
package selnotia.lbbs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.bumptech.glide.Glide;
import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.api.lifecycle.LifecycleEvent;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.MainActivity;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.activity.EditPostActivity;
import com.eltevio.dgc.activity.EditTradePostActivity;
import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.activity.PayDetailPageActivity;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.activity.basic.LbbsRequestBaseActivity;
import com.eltevio.dgc.adapter.post.EmptyListAdapter;
import com.eltevio.dgc.authcredit.ReviewLayout;
import com.eltevio.dgc.channel.business.BuyTipView;
import com.eltevio.dgc.channel.date.PayDateSuccessActivity;
import com.eltevio.dgc.channel.date.widget.DateMoneyView;
import com.eltevio.dgc.channel.date.widget.DatePostBarView;
import com.eltevio.dgc.entity.ActsInfo;
import com.eltevio.dgc.entity.AudioInfo;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.ItemEntity;
import com.eltevio.dgc.entity.MainImgsInfo;
import com.eltevio.dgc.entity.OrderListApi;
import com.eltevio.dgc.entity.api.PostsDetailsApi;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.entity.api.UnifiedOrderInfoApi;
import com.eltevio.dgc.entity.content.DownloadFileInfoResult;
import com.eltevio.dgc.entity.content.ReplyPostResult;
import com.eltevio.dgc.entity.event.ArrivalEvent;
import com.eltevio.dgc.entity.event.DatePayEvent;
import com.eltevio.dgc.entity.event.FileDownloadEvent;
import com.eltevio.dgc.entity.event.JSEvent;
import com.eltevio.dgc.entity.event.LoginStatusEvent;
import com.eltevio.dgc.fragment.chat.FriendMsgActivity;
import com.eltevio.dgc.photoselector.AddPhotosActivity;
import com.eltevio.dgc.pay.RewardTopicActivity2;
import com.eltevio.dgc.personal.PersonalActivity;
import com.eltevio.dgc.util.ContentUtils;
import com.eltevio.dgc.util.FlagUtils;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.StringUtils;
import com.eltevio.dgc.util.TimeFormatter;
import com.eltevio.xiaonei.common.KeyboardUtils;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.util.share.ShareCallback;
import com.eltevio.dgc.util.text.ResourceStrings;
import com.eltevio.dgc.widget.AuthPhoneDialog;
import com.eltevio.dgc.widget.FlagLinearLayout;
import com.eltevio.dgc.widget.RewardLayout2;
import com.eltevio.dgc.widget.SuperLinkRL;
import com.eltevio.dgc.widget.common.BottomPopupWindow;
import com.eltevio.dgc.widget.common.OcAlertDialog;
import com.eltevio.dgc.widget.custom.AudioPlayLayout;
import com.eltevio.dgc.widget.custom.ExpPointsPopup;
import selnotia.widget.LoadingDialog;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.eltevio.dgc.widget.custom.TradeLayout;
import com.eltevio.jni.SMSCodeJni;
import com.eltevio.xiaonei.common.AlertDialogUtils;
import com.eltevio.xiaonei.common.PostContentRenderer;
import com.eltevio.xiaonei.common.ScreenUtils;
import com.eltevio.xiaonei.widget.content.CommentControlView;
import com.eltevio.xiaonei.widget.custom.OCPostsFlagLayout;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.smtt.sdk.WebView;
import com.waychel.tools.log.Logger;

import selnotia.fileio.DateFormatter;
import selnotia.fileio.DensityUtil;
import selnotia.fileio.FlagFormatter;
import selnotia.fileio.ScreenUtil;
import selnotia.gamecommunity.R;
import selnotia.widget.GalleryPopupWindow;
import selnotia.widget.ScreenShotPopupWindow;
import selnotia.widget.LoadingStatusLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LbbsPostViewActivity extends LbbsRequestBaseActivity implements View.OnClickListener,
		AbsListView.OnScrollListener, CommentControlView.OnCommentListener, PostReplyAdapter.ReplyActionListener {
	public static final String TAG = LbbsPostViewActivity.class.getSimpleName();
	private LinearLayout commentArea;
	private LinearLayout userInfoLayout;
	private DateMoneyView dateMoneyView;

	ImageView collectImage;
	TextView collectDateView;
	TextView praiseNumView;
	ScreenShotPopupWindow moreDialog;
	
	ImageView coverImageView;
	private TextView startDateButton;
	
	/**
	 * Read from the "privacy_flag" extra; when nonzero, a review-status post (k_status 128) also
	 * shows a one-time confirmation dialog.
	 */
	private int privacyFlag;

	private DatePostBarView datePostBar;
	
	TXVodPlayer vodPlayer;											// 视频播放器
	private TXCloudVideoView videoView; 							// 视频视图容器
	private View videoItemView;
	private TextView commentButton;

	private RewardLayout2 rewardLayout;
	private TradeLayout tradeLayout;
	private ReviewLayout reviewLayout;
	private ImageView sequenceImage;
	
	/**
	 * Management permission copied from the post details; -1 until details arrive, and a value of
	 * 0 or more adds the edit and delete entries to the menu.
	 */
	int permission = -1;
	/**
	 * Copied from the post's top_flag; 0 keeps the default top caption in the menu, anything else
	 * shows the cancel-top wording.
	 */
	int topFlag;
	//是否置顶
	boolean notTop = true;
	/**
	 * Taken from isTj_post; chooses between the recommend and cancel-recommendation captions in
	 * one menu branch.
	 */
	boolean recommended = false;
	private boolean publishSuccessShown;//发表成功后获得的经验和米粒显示
	private int expGained;
	private RelativeLayout messageLayout;
	private TextView messageCountView;
	/*评论区域*/
	CommentControlView commentControl;
	
	/**
	 * 内容显示
	 */
	private PostContentRenderer contentRenderer;
	private LinearLayout dynamicContainer;
	OCPostsFlagLayout flagsLayout;//帖子标签显示区域
	private FlagLinearLayout flagLayout;
	private View shareLayout;
	Context hostContext;
	private TextView userNameView;
	TextView timeView;
	TextView browseNumView;
	TextView channelView;

	/**
	 * replyPage is the next page to request, and -2 means no more pages. loadedCount holds the
	 * list size at the moment a page request starts.
	 */
	int replyPage, loadedCount;//回复页数
	
	/**
	 * Reply order; toggled by the sequence icon, and it also decides whether a new reply goes to
	 * the top or bottom of replyList.
	 */
	boolean descending;
	/**
	 * Cleared before each detail load; when set, a first page of ten or fewer replies scrolls to
	 * the first reply row.
	 */
	boolean scrollToBottom;
	public List<LbbsPostReplyInfo> replyList = null;
	public PostReplyAdapter replyAdapter = null;
	
	TextView subjectView = null;
	ImageView avatarView = null;
	View headerView = null;
	ListView listView = null;

	OCTitleLayout titleLayout;
	
	LoadingStatusLayout footerStatus = null;
	
	ScreenUtil dataLoader = null;
	
	/**
	 * Images collected while the post content is rendered; the first one supplies the share
	 * picture, and refreshAll clears the list before reloading.
	 */
	List<PostContentRenderer.ImageItem> imageList = new ArrayList<>();

	// loading
	LoadingDialog loadingDialog;
	LoadingDialog progressDialog;
	
	/**
	 * Encoded text of the reply in flight, kept so onReplyResult can build the local reply entry
	 * once the server accepts it.
	 */
	String pendingReply = null;
	/**
	 * Set false while a reply is being sent so onCommentSubmit refuses a second submit; it is set
	 * true again here only when a second-level reply has no target.
	 */
	boolean canReply = true;
	/**
	 * Guard against overlapping page requests in loadMoreReplies, which sets it true before each
	 * request.
	 */
	boolean loadingMore = false;
	
	/**
	 * Posts the delayed scroll after a reply; onDestroy removes its callbacks and then nulls it.
	 */
	Handler handler = new Handler();
	
	/**
	 * True when the logged-in user id equals the post's uid; recomputed in bindPostData and, in
	 * showMoreMenu, only ever switched on.
	 */
	boolean isOwner;
	
	String replyText = null;
	String replyTo = null;
	long replyTime = 0L;
	/**
	 * Request parameters for a reply; sendReply clears the map before each send.
	 */
	LinkedHashMap<String, String> replyParams = new LinkedHashMap<>();
	/**
	 * Set true by loadRewards so a second order-info request is not started while one is pending.
	 */
	boolean fetchingReplies = false;
	/**
	 * Set by loadPostIfNeeded before a detail request, so a repeat call does nothing while the
	 * flag stays true.
	 */
	boolean loadingPosts = false;
	/**
	 * Audio players created during content rendering; onPause stops each of them.
	 */
	private List<AudioPlayLayout> audioLayouts = new ArrayList<>();
	private boolean backPressed = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Resets the application-wide launch flag each time this screen is created.
		MainApplication.launchFlag = 0;
		// The window feature must be requested before the content view is set, and super.onCreate
		// drives initLayout, which calls setContentView, so this line has to come first.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		// Subscribes to login, arrival, payment, download and script events; onDestroy
		// unregisters.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void initLayout() {
		try {
			// A data URI whose scheme equals the app kind is treated as a link to a post. Its path
			// with every slash removed becomes the post id, so "/12345" gives "12345". The id is
			// forwarded to MainActivity, and this screen finishes.
			Uri uri = getIntent().getData();
			if (null != uri && uri.getScheme().equals(PrefsHelper.getInstance().getAppKind())) {
				String postId = uri.getPath().replace("/", "");
				Intent intent = new Intent();
				intent.setClass(this, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("START_POSTS_DETAILS_ACTIVITY", true);
				intent.putExtra("post_id", postId);
				startActivity(intent);
				finish();
				// Returning before hostContext is set leaves it null, so initViews and loadData
				// both do nothing on this path.
				return;
			}

		} catch (Exception e) {
			Logger.error(e.getMessage(), e);
		}

		setContentView(R.layout.oc_dgc_post_view);
		// hostContext doubles as an "initialized" marker: initViews, loadData and bindPostData
		// check it is non-null, and onDestroy nulls it.
		hostContext = this;
	}

	@Override
	protected void initViews() {
		if (null != hostContext) {
			backPressed = false;
			// detailApi is created empty here; parseIntent fills in the post id and related fields
			// before any request uses it.
			detailApi = new PostsDetailsApi();
			loadingDialog = new LoadingDialog(this);
			progressDialog = new LoadingDialog(this);
			messageLayout = (RelativeLayout) findViewById(R.id.rl_message);
			collectImage = (ImageView) findViewById(R.id.iv_collect);
			messageCountView = (TextView) findViewById(R.id.tv_message_count);
			ImageView rewardImageView = (ImageView) findViewById(R.id.iv_reward);
			messageLayout.setOnClickListener(this);
			collectImage.setOnClickListener(this);
			rewardImageView.setOnClickListener(this);

			commentControl = (CommentControlView) findViewById(R.id.comment_area);
			commentControl.setOnCommentListener(this);

			contentRenderer = new PostContentRenderer(this);

			//*title layout*//
			titleLayout = (OCTitleLayout) findViewById(R.id.custom_title_layout);
			titleLayout.setTitleText(getString(R.string.oc_posts_details_title));
			// The right-hand title menu is inflated with its own icon hidden. The whole expanded
			// area is clickable and toggles the popup.
			View rightMenu = LayoutInflater.from(this).inflate(R.layout.custom_title_right_layout, null);
			ImageView moreMenu = (ImageView) rightMenu.findViewById(R.id.section_post);
			moreMenu.setVisibility(View.GONE);
			titleLayout.getRightExpandLL().addView(rightMenu);
			titleLayout.getRightExpandLL().setOnClickListener(new PopupToggleListener(this));
			titleLayout.getLeftBtn().setOnClickListener(new BackClickListener(this));

			RelativeLayout hailbat = (RelativeLayout) findViewById(R.id.posted_rl);
			hailbat.setOnClickListener(new PostedClickListener(this));

			commentArea = (LinearLayout) findViewById(R.id.ll_comment_area);
			// The comment bar stays hidden until bindPostData decides that this kind of post
			// accepts comments.
			commentArea.setVisibility(View.GONE);

			collectDateView = (TextView) findViewById(R.id.iv_collect_date);
			dateMoneyView = (DateMoneyView) findViewById(R.id.date_money);
			startDateButton = (TextView) findViewById(R.id.tv_start_date);
			startDateButton.setOnClickListener(this);
		}
	}

	/**
	 * Entry point for the comment button. If bit 0x40 of the post flag is set, only a toast is
	 * shown. Otherwise the user is sent to login when needed, and if not sent there the list moves
	 * down one row and the comment box opens for this post.
	 */
	final void onCommentClick() {
		// 0x40: 禁止评论
		if ((detailApi.getFlag() & 0x40) > 0) {
			Toast.makeText(this, getString(R.string.xn_cur_no_allow_comment), Toast.LENGTH_SHORT).show();
		} else {
			if (!redirectToLogin(new Intent())) {
				try {
					// A failure to move the selection, for example before the list is laid out, is
					// ignored so the comment box still opens.
					listView.setSelection(listView.getFirstVisiblePosition() + 1);
				} catch (Exception e1) {
				}

				commentControl.showComment(detailApi.getPost_id());
			}
		}
	}
	
	@Override
	protected void loadData() {
		if (null != hostContext) {
			dataLoader = new ScreenUtil(this);

			parseIntent();

			initListView();
			initHeaderView();

			requestReplies();

			loadPostIfNeeded();
		}
	}

	final void requestPostDetail() {
		// The number passed to requestDetails is a request code that tells this call apart from
		// the detail load in loadPostIfNeeded, which passes 10.
		requestDetails(1, new PostDetailRequestSubscriber(this));
	}

	final void requestRelatedPosts() {
		requestRelated(1, new PraiseSubscriber(this));
	}

	private void collectPost() {
		requestCollect(new CollectSubscriber(this));
	}
	private void cancelCollect() {
		requestUnCollect(new UnCollectSubscriber(this));
	}

	private void requestReplies() {
		requestUserAct(1, new UserActSubscriber(this));
	}

	/**
	 * Fills the top row of shareMenu with six share targets. The captions and drawables are
	 * matched by index, so both arrays must keep the same length and order. shareMenu must already
	 * exist, which showMoreMenu ensures.
	 */
	final void setupShareMenu() {
		// prepare the items
		String[] captions = new String[] {
				getString(R.string.xn_friend_circle),
				getString(R.string.xn_wechat_friend), getString(R.string.xn_qq_zone),
				getString(R.string.xn_qq_friend), getString(R.string.xn_wei_bo), getString(R.string.more) };

		Integer[] resIds = new Integer[] { R.drawable.share_friend_ship, 
				R.drawable.share_wechat, R.drawable.share_q_zone,
				R.drawable.share_qq, R.drawable.share_weibo,
				R.drawable.share_more_info };

		List<ItemEntity> list = new ArrayList<ItemEntity>();
		for (int i = 0; i < captions.length; i++) {
			ItemEntity item = new ItemEntity();
			item.setItemName(captions[i]);
			item.setDrawableId(resIds[i]);
			list.add(item);
		}

		// create the menu
		shareMenu.updateTopItems(list);
		shareMenu.setTopItemClickListener(new SharePlatformListener(this));

	}

	GalleryPopupWindow shareMenu;
	/**
	 * Builds the popup from the oc_posts_details_more captions. Index positions select each
	 * action, and some captions are rewritten to show cancel or set wording. A LinkedHashMap keeps
	 * entries in insertion order, which is the order on screen. The rewritten array is handed to
	 * PostMenuListener so it sees the same labels.
	 */
	public void showMoreMenu() {
		shareMenu = new GalleryPopupWindow(this, 1);

		setupShareMenu();


		String[] captions = hostContext.getResources().getStringArray(R.array.oc_posts_details_more);
		Map<String, Integer> nameMap = new LinkedHashMap<>();
		// The global permission level decides the branches. -1 adds no moderation entries. -2 or 0
		// adds the top, push, slide and move entries. 1 or 2 counts as a section manager only if
		// the post's kind id is in the user's kind list. Every other value counts as a manager.
		int authLevel = PrefsHelper.getInstance().getSPm();
		if (authLevel == -1) {
		} else {
			boolean isSuperManager = false;
			if (authLevel == -2 || authLevel == 0) {
				// The inner version string chooses between a single top-to-hot entry and a pair of
				// recommend and top-recommend entries, and both paths mark the user as a super
				// manager.
				if (!Constants.XQ_INNER_VER.contains("qin")) {
					captions[4] = topFlag == 0 ? captions[4] : getString(R.string.xn_cancel_top_to_hot);
					nameMap.put(captions[4], R.drawable.post_details_toptopic_ico);
					isSuperManager = true;
				} else {
					captions[6] = recommended ? getString(R.string.xn_cancel_recommendation) : captions[6];
					nameMap.put(captions[6], R.drawable.post_details_recommend_ico);
					captions[4] = topFlag == 0 ? getString(R.string.xn_top_recommended) : getString(R.string.xn_cancel_top_recommended);
					nameMap.put(captions[4], R.drawable.post_details_top_recommend_ico);
					isSuperManager = true;
				}
			}
			if (authLevel == -2 || authLevel == 0) {
				nameMap.put(captions[15], R.drawable.post_details_push_icon);
			}

			boolean isManager = true;
			if (authLevel == 2 || authLevel == 1) {
				isManager = detailApi.getKind_id() != null
						&& PrefsHelper.getInstance().getSKindPm().contains(detailApi.getKind_id());
			}

			if (isManager) {
				// Flag bits pick the captions. Bit 2 shows cancel-essence or set-essence, and bit
				// 4 shows cancel-hot or set-hot. notTop, which comes from bit 1, picks the
				// top-here caption.
				captions[5] = notTop ? ResourceStrings.translate(captions[5]) :
						ResourceStrings.translate(getString(R.string.xn_cancel_top_to_somewhere));
				captions[7] = (detailApi.getFlag() & 2) > 0 ? getString(R.string.xn_cancel_essence) : getString(R.string.xn_set_essence);
				captions[8] = (detailApi.getFlag() & 4) > 0 ? getString(R.string.xn_cancel_hot) : getString(R.string.xn_set_hot);
				nameMap.put(captions[5], R.drawable.post_details_toptopic_ico);
				nameMap.put(captions[7], (detailApi.getFlag() & 2) > 0 ? R.drawable.post_details_cancle_essence_ico : R.drawable.post_details_set_essence_ico);
				nameMap.put(captions[8], R.drawable.post_details_hot_ico);
			}
			if (isSuperManager) {
				captions[9] = detailApi.isSlide_post() ? getString(R.string.xn_cancel_ppt) : getString(R.string.xn_set_ppt);
				nameMap.put(captions[9], R.drawable.post_details_set_banner_ico);
			}
			if (isManager) {
			    captions[10] = (detailApi.getFlag() & 0x40) > 0 ? getString(R.string.xn_allow_comment) : getString(R.string.xn_stop_comment);
			    nameMap.put(captions[10], R.drawable.post_details_stop_comment_ico);
		    }
			if (isSuperManager) {
				nameMap.put(captions[11], R.drawable.post_details_move_ico);
			}
		}
		// The template entry is added for any permission level other than -1, except when k_status
		// is 4 or 2.
		if (authLevel != -1 && detailApi.getK_status() != 4
                && detailApi.getK_status() != 2) {
			nameMap.put(captions[13], R.drawable.post_details_set_template);
		}

		// Ownership can be set here as well as in bindPostData, in case the menu opens before
		// details bind.
		if (null != detailApi && detailApi.getUid() != null) {
			isOwner = isOwner || detailApi.getUid().equals(PrefsHelper.getInstance().getSUdid());
		}

		// Authors, users with post permission of 0 or more, and global levels -2 or 0 get delete.
		// They get edit unless the post is an hlink post or its k_status is in the excluded list.
		// k_status 32 or 64 also adds the buy-record entry.
		if (isOwner || permission >= 0 || authLevel == -2 || authLevel == 0) {
			if (!(detailApi.getPost_view().equalsIgnoreCase("hlink")) && detailApi.getK_status() != 4
					&& detailApi.getK_status() != 256 && detailApi.getK_status() != 128
					&& detailApi.getK_status() != 512 && detailApi.getK_status() != 1024
					&& detailApi.getK_status() != 8192) {
				nameMap.put(captions[0], R.drawable.post_details_bj);
			}
            if (detailApi.getK_status() == 32 || detailApi.getK_status() == 64) {
                nameMap.put(captions[14], R.drawable.post_details_buy_record);
            }
			nameMap.put(captions[1], R.drawable.post_details_del);
		}
        nameMap.put(captions[2], R.drawable.post_details_re);
        String uid = PrefsHelper.getInstance().getSUdid();
        // The report entry is offered only to a logged-in user who is not the post's author.
        if (!TextUtils.isEmpty(uid) && !uid.equals(detailApi.getUid())) {
            nameMap.put(captions[12], R.drawable.post_details_report_ico);
        }
        nameMap.put(captions[3], R.drawable.post_details_zjfk);

		shareMenu.addItemsFromMap(nameMap);
		shareMenu.setBottomItemClickListener(new PostMenuListener(this, captions));
		shareMenu.showAt(titleLayout);
	}

	final void requestTemplate() {
		// Loads the kind's post template under a loading dialog. The request is bound to this
		// activity's destroy event, so its result is not delivered after onDestroy.
		loadingDialog.showLoading(getString(R.string.oc_x_list_view_loading));
		ApiClient.getForumApi().getBbsKindPostTemp(detailApi.getKind_id())
				.compose(SchedulerTransformers.applySchedulers())
				.compose(bindUntilEvent(LifecycleEvent.DESTROY))
				.subscribe(new TemplateSubscriber(this));
	}

	final void confirmSetTemplate() {
		AlertDialogUtils.showDialogByIdWithCancel(this, R.string.xn_set_template_tip, R.string.cancel, R.string.xn_dialog_open,
				new SetTemplateCancelListener(this), new SetTemplateConfirmListener(this));
	}

	/**
	 * Full reload: drops the shared web views and collected images, resets reply paging, then
	 * requests the details again.
	 */
	final void refreshAll() {
		SuperLinkRL.webViews.clear();
		imageList.clear();
		resetReplies();
		loadPostIfNeeded();
	}

    final void editPost() {
        if (!redirectToLogin(new Intent())) {
            // Null content means the details have not arrived yet, so only a loading hint is
            // shown.
            if (detailApi.getContent() == null) {
                Toast.makeText(this, getString(R.string.xlistview_header_hint_loading), Toast.LENGTH_SHORT).show();
            } else {
                Intent intent;
                // k_status 32 and 64 open the trade editor and every other value opens the plain
                // editor. Both editors get the same extras, and the result returns under request
                // code 89.
                if (detailApi.getK_status() != 64 && detailApi.getK_status() != 32) {
                    intent = new Intent(this, EditPostActivity.class);
                } else {
                    intent = new Intent(this, EditTradePostActivity.class);
                }
                intent.putExtra("post_id", detailApi.getPost_id());
				intent.putExtra("subject", detailApi.getSubject());
				intent.putExtra("content", detailApi.getContent());
				intent.putExtra("uid", detailApi.getUid());
				intent.putExtra("audio_id", "" + detailApi.getXid());
				intent.putExtra("audio_len", detailApi.getXlen());
                intent.putExtra("kind", detailApi.getKind());
                intent.putExtra("img_wh", detailApi.getImg_wh());
                intent.putExtra("king_status", detailApi.getK_status());
                intent.putExtra("file_info", detailApi.getFile_info());
                intent.putExtra("post_num", detailApi.getPost_num());

                startActivityForResult(intent, 89);

			}
		}
	}

	/**
	 * Before asking the server to set a post as a slide, the post must have a usable image. An
	 * ordinary post needs an img_id that is not empty and not "0". A k_status 32 or 64 post needs
	 * an image tag in its simple content. Without one, an hlink post only gets a toast and other
	 * posts get a confirm dialog. Removing a slide skips all checks.
	 */
	void preLoadCheckSlide(boolean isSlide) {
		if (isSlide) {
			if (detailApi.getK_status() != 64 && detailApi.getK_status() != 32) {
				if (TextUtils.isEmpty(detailApi.getImg_id()) || "0".equals(detailApi.getImg_id())) {
					if (detailApi.getPost_view().equalsIgnoreCase("hlink")) {
						Toast.makeText(this, getString(R.string.xn_set_ppt_rich_text), Toast.LENGTH_SHORT).show();
						return;
					}
					AlertDialogUtils.showDialogById(this, R.string.xn_set_ppt_preview, R.string.oc_me_logout_dialog_sure,
							R.string.cancel, new SetPptPreviewListener(this));
					return;
				}
			} else {
				// Matches a tag such as "[img:12345]": one to fifteen digits in brackets,
				// optionally followed by short runs that each end with a parenthesised number.
				Pattern pattern = Pattern.compile("\\[img:[0-9]{1,15}\\]{1,1}(.{1,20}\\(\\d{1,15}\\))*");
				Matcher matcher = pattern.matcher(detailApi.getContent_simple());
				if (matcher == null || !matcher.find()) {
					if (detailApi.getPost_view().equalsIgnoreCase("hlink")) {
						Toast.makeText(this, getString(R.string.xn_set_ppt_rich_text), Toast.LENGTH_SHORT).show();
						return;
					}
					AlertDialogUtils.showDialogById(this, R.string.xn_set_ppt_pay_preview, R.string.oc_me_logout_dialog_sure,
							R.string.cancel, new SetPptPayPreviewListener(this));
					return;
				}
			}

		}
		progressDialog.showLoading(hostContext.getString(R.string.loading_now));
		requestPreview(isSlide, new SlidePostSubscriber(this, isSlide));
	}

	/**
	 * Keeps the local flag in step after a moderation action by adding or subtracting the bit
	 * value rather than setting it. For example, a flag of 70 (0x46) with flag 2 cleared becomes
	 * 68. Bit 1 also updates notTop. The subject is redrawn with flag markup in front, and
	 * RESULT_OK tells the caller the post changed.
	 */
	public void updateFlag(boolean setTrue, int flag) {
		if (detailApi != null) {
			if (flag == 1) {
				notTop = !setTrue;
				detailApi.setFlag(setTrue ? detailApi.getFlag() + 1
						: detailApi.getFlag() - 1);
			} else if (flag == 2) {
				detailApi.setFlag(setTrue ? detailApi.getFlag() + 2
						: detailApi.getFlag() - 2);
			} else if (flag == 4) {
				detailApi.setFlag(setTrue ? detailApi.getFlag() + 4
						: detailApi.getFlag() - 4);
			} else if (flag == 64) {
				detailApi.setFlag(setTrue ? detailApi.getFlag() + 64 : detailApi.getFlag() - 64);
			}
			if (null != subjectView) {
				subjectView.setText(Html.fromHtml(
						FlagFormatter.formatFlags(detailApi.getFlag())
								+ nullToEmpty(detailApi.getSubject())));
				subjectView.setVisibility(subjectView.getText().toString().equals("") ? View.GONE
						: View.VISIBLE);
			}
			setResult(RESULT_OK);
		}
	}

	void initListView() {
		listView = (ListView) findViewById(R.id.list);
		listView.setOnScrollListener(this);
		// A double tap on the title bar is wired to this list.
		titleLayout.setDoubleClickListener(listView);
	}

	/**
	 * The header must be inflated with the list as parent so it gets list layout params.
	 * onInitHeader runs first as a hook, and bindHeaderViews then looks up fields and adds the
	 * footer. The reward section starts a request for this post id, so detailApi must already hold
	 * it.
	 */
	void initHeaderView() {

		headerView = this.getLayoutInflater().inflate(
				R.layout.dgc_post_top_view, listView, false);
		onInitHeader();
		bindHeaderViews();

		sequenceImage = (ImageView) headerView.findViewById(R.id.iv_sequence);
		sequenceImage.setOnClickListener(this);

		rewardLayout = (RewardLayout2) headerView.findViewById(R.id.points_reward_rl);
		rewardLayout.setVisibility(View.GONE);
		tradeLayout = (TradeLayout) headerView.findViewById(R.id.points_trade_rl);
		tradeLayout.setVisibility(View.GONE);
		reviewLayout = (ReviewLayout) headerView.findViewById(R.id.points_review_rl);
		reviewLayout.setVisibility(View.GONE);
		rewardLayout.requestReward(detailApi.getPost_id());

		ShareWechatClickListener shareWechatClickListener = new ShareWechatClickListener(this);
		headerView.findViewById(R.id.posts_details_wechat_ll).setOnClickListener(shareWechatClickListener);

		ShareFriendClickListener shareFriendClickListener = new ShareFriendClickListener(this);
		headerView.findViewById(R.id.posts_details_share_friend_ll).setOnClickListener(shareFriendClickListener);

		ShareQqClickListener shareQqClickListener = new ShareQqClickListener(this);
		headerView.findViewById(R.id.posts_details_share_qq_ll).setOnClickListener(shareQqClickListener);

		ShowMenuClickListener shareMoreClickListener = new ShowMenuClickListener(this);
		headerView.findViewById(R.id.posts_details_share_more_ll).setOnClickListener(shareMoreClickListener);

		shareLayout = headerView.findViewById(R.id.posts_details_share_rl);

		datePostBar=(DatePostBarView)headerView.findViewById(R.id.dpbv_date_bar);
		commentButton=(TextView)headerView.findViewById(R.id.tv_comment);
		commentButton.setOnClickListener(this);

		// The header is added last, after all its listeners are in place.
		listView.addHeaderView(headerView);
	}

	/**
	 * With no replies yet, the list gets an empty adapter and a click listener.
	 */
	void initAdapter() {
		try {
			if (replyList == null || replyList.size() == 0) {
				EmptyListAdapter emptyAdapter = new EmptyListAdapter(this);
				listView.setAdapter(emptyAdapter);
				listView.setOnItemClickListener(new ReplyItemClickListener(this));
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes things in layers: first the open share popup, then a visible comment box,
		// and only then the activity itself.
		if (null != shareMenu && shareMenu.isShowing()) {
			shareMenu.dismiss();
		} else if (commentControl.getVisibility() == View.VISIBLE) {
			commentControl.setVisibility(View.GONE);
		} else {
			backPressed = true;
			super.onBackPressed();
			LbbsPostViewActivity.this.finish();
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the new extras. Paging is reset,
		// and the post reloads under the new id if one was given.
		this.setIntent(intent);
		resetReplies();
		String postId = intent.getStringExtra("post_id");
		if (null != postId) {
			detailApi.setPost_id(postId);
		}

		loadPostIfNeeded();
	}

	/**
	 * The "page" extra names the caller and decides where the post id and its side fields come
	 * from. "posted_page" also carries the experience and points earned, which bindPostData shows
	 * once. Every unrecognised page, and no page at all, falls back to the "post_id" extra.
	 */
	void parseIntent() {
		Intent intent = getIntent();
		privacyFlag=intent.getIntExtra("privacy_flag",0);

		String page = intent.getStringExtra("page");
		if (null != page && page.equals("audio_page")) {
			AudioInfo  mAudioInfo = (AudioInfo) intent.getSerializableExtra("audioInfo");
			if (mAudioInfo != null) {
				detailApi.setPost_id(mAudioInfo.getPost_id());
				detailApi.setUid(mAudioInfo.getUid());
			}
		} else if (null != page && page.equals("hotInfo_page")) {
			// The hot, simple, images and acts branches cast their serialized extra and use it
			// directly, so the caller must supply it.
			PostsSimpleInfo mHotInfo = (PostsSimpleInfo) intent.getSerializableExtra("hotInfo");
			detailApi.setPost_id(mHotInfo.getPost_id());
			detailApi.setKind_id(mHotInfo.getKind_id());
			detailApi.setKind(mHotInfo.getBbs_kind());
		} else if (null != page && page.equals("simpleInfo_page")) {
			PostsSimpleInfo mSimpleInfo = (PostsSimpleInfo) intent.getSerializableExtra("simpleInfo");
			detailApi.setPost_id(mSimpleInfo.getPost_id());
			detailApi.setKind_id(getIntent().getStringExtra("kind_id"));
		} else if (null != page && page.equals("imagesInfo_page")) {
			MainImgsInfo mMainImgsInfo = (MainImgsInfo) intent
					.getSerializableExtra("mainImgsInfo");
			detailApi.setPost_id(mMainImgsInfo.getPost_id());
		} else if (page != null && page.equals("posted_page")) {
			detailApi.setPost_id(intent.getStringExtra("post_id"));
			detailApi.setKind_id(intent.getStringExtra("kind_id"));
			detailApi.setUid(intent.getStringExtra("uid"));
			expGained=intent.getIntExtra("exp", 0);
			points=intent.getIntExtra("point", 0);
		} else if (page != null && page.equals("acts_page")) {
			ActsInfo mActsInfo = (ActsInfo) intent.getSerializableExtra("acts_info");
			detailApi.setPost_id(mActsInfo.getPost_id());
			detailApi.setKind_id(mActsInfo.getKind_id());
			detailApi.setUid(mActsInfo.getOwner_uid());
		} else if (page != null && page.equals("inbox_me")) {
			detailApi.setPost_id(intent.getStringExtra("post_id"));
		} else {
			detailApi.setPost_id(intent.getStringExtra("post_id"));
		}
	}

	String nullToEmpty(String aString) {
		return null == aString ? "" : aString;
	}

	int points;
	/**
	 * Sends a share record for this post with the session id, showing loading when the request is
	 * subscribed. SharePostSubscriber gets the platform and both booleans to continue the share.
	 */
	void fetchComments(String platform, boolean share, boolean offline) {
		ApiClient.getForumApi().sharePost(PrefsHelper.getInstance().getSId(), detailApi.getPost_id(), null)
				.compose(SchedulerTransformers.applySchedulers())
				.doOnSubscribe(new ShowLoadingAction(this))
				.subscribe(new SharePostSubscriber(this, platform, share, offline));
	}

	/**
	 * Builds share text from the simple content for hlink posts and the trimmed content otherwise.
	 * Text shorter than two characters gets the "shared from" line appended. HTML tags are
	 * stripped, then the text is cut so that text, a space and the URL fit in 139 characters. With
	 * a 30-character URL, a 150-character text is cut to 108.
	 */
	private String buildShareText(String postUrl) {
		String text = "";
		if (null != detailApi && !TextUtils.isEmpty(detailApi.getContent())) {
			if(detailApi.getPost_view().equalsIgnoreCase("hlink")) {
				text = ""
						+ detailApi.getContent_simple();
			}else{
				text = (""
						+ detailApi.getContent()).trim();
			}
		}

		if (text.length() < 2) {
			text += String.format(getString(R.string.oc_posts_details_share_from),
					getString(R.string.app_name));
		}

		text = StringUtils.removeHtmlTags(text);

		if (null != text && text.length() > 138 - postUrl.length()) {
			text = text.substring(0, 138 - postUrl.length()) + " " + postUrl;
		} else if (null != text) {
			text = text + " " + postUrl;
		}
		return text;
	}

	public void shareToPlatform(String platform, boolean custom, boolean onekey, String postUrl) {
		Logger.debug("--------------------------------- postUrl: " + postUrl);
		OnekeyShare oks = new OnekeyShare();
		// A custom share shows the editor, and otherwise the share is silent.
		oks.setSilent(!custom);
		if (platform != null) {
			oks.setPlatform(platform);
		}

		oks.disableSSOWhenAuthorize();

		oks.setTitle(detailApi.getSubject());

		oks.setTitleUrl(postUrl);
		String text = buildShareText(postUrl);
		oks.setText(text);

		// The share picture is chosen in three steps, each overriding the last: the app logo at
		// 100x100, then the first rendered image at 500x500, then the first id in img_ids at
		// 500x500.
		String shareImg =  getString(R.string.app_logo_id);
		String imgUrl = ImageUrlBuilder.build(hostContext,R.string.comm_cut_img_url,
				shareImg, 100, 100, false, PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(),
				PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(),
				PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(),
				PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(),
				Constants.XQ_INNER_VER, "sample_gamecommunity");
		oks.setImageUrl(imgUrl);

		if (imageList.size() > 0) {
			PostContentRenderer.ImageItem item = imageList.get(0);
			String imageId = item.getImageId();
			String profileUrl = ImageUrlBuilder.build(hostContext,R.string.comm_cut_img_url,
					imageId, 500, 500, PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(),
					PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(),
					PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(),
					PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(),
					Constants.XQ_INNER_VER, "sample_gamecommunity");
			oks.setImageUrl(profileUrl);
		}

		String imgId = ResourceStrings.getFirstImageId(detailApi.getImg_ids());
		if (!TextUtils.isEmpty(imgId)) {
			String iconUrl = ImageUrlBuilder.build(this, R.string.comm_cut_img_url,
					imgId, 500, 500, false, PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(),
					PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(),
					PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(),
					PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(),
					Constants.XQ_INNER_VER, "sample_gamecommunity");
			oks.setImageUrl(iconUrl);
		}

		if(!(SinaWeibo.NAME).equals(platform)) {
			oks.setShareType(4);
		}
		oks.setUrl(postUrl);

		oks.setComment(text);

		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(postUrl);
		oks.setVenueName(getString(R.string.app_name));
		oks.setVenueDescription(getString(R.string.app_desc));

		// Stored coordinates are strings; a value that does not parse as a float is ignored and no
		// location is attached.
		try {
			oks.setLatitude(Float.parseFloat(PrefsHelper.getInstance().getLatitude()));
			oks.setLongitude(Float.parseFloat(PrefsHelper.getInstance().getLongitude()));
		} catch (Exception e) {
		}

		oks.setCallback(new ShareCallback(this));
		oks.setShareContentCustomizeCallback(new ShareContentCustomizer(this));
		// For Weibo with a picture, the first image is downloaded first and the builder goes to
		// ShareImageSubscriber instead of being shown here. Every other case shows the share UI
		// immediately.
		if ((SinaWeibo.NAME).equals(platform) && imageList.size() > 0) {
			Glide.with(getApplicationContext()).load(ImageUrlBuilder.build(hostContext,R.string.comm_cut_img_url,
					imageList.get(0).getImageId(), 500, 500, PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(),
					PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(),
					PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(),
					PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(),
					Constants.XQ_INNER_VER, "sample_gamecommunity")).downloadOnly(new ShareImageSubscriber(this,oks));
		}else {
			oks.show(this);
		}
	}
	
	/**
	 * Looks up the header's text and layout views and hooks their clicks. It also adds the footer
	 * that shows paging status and retries on tap. Called from initHeaderView before the header is
	 * added to the list.
	 */
	void bindHeaderViews(){
		channelView = (TextView) headerView.findViewById(R.id.tv_channel_name);
		channelView.setOnClickListener(new ChannelClickListener(this));
		flagsLayout = (OCPostsFlagLayout) headerView.findViewById(R.id.oc_posts_flag_layout);
		dynamicContainer = (LinearLayout) headerView.findViewById(R.id.dynamic_view);
		subjectView = (TextView) headerView.findViewById(R.id.subject);
		flagLayout = (FlagLinearLayout) headerView.findViewById(R.id.flowlayout);
		userNameView = (TextView) headerView.findViewById(R.id.name_tv);
		timeView = (TextView) headerView.findViewById(R.id.time);
		browseNumView=(TextView)headerView.findViewById(R.id.browse_num);
		avatarView = (ImageView) headerView.findViewById(R.id.touxiang);
		userInfoLayout = (LinearLayout) headerView.findViewById(R.id.user_info);

		// 加载更多回复
		footerStatus = new LoadingStatusLayout(this);
		listView.addFooterView(footerStatus);
		footerStatus.setOnClickListener(new FooterRetryListener(this));
		UserInfoClickListener userInfoClickListener = new UserInfoClickListener(this);
		userInfoLayout.setOnClickListener(userInfoClickListener);
	}
	
	
	/**
	 * Flips the reply order and announces the new direction, then restarts paging from page 0 in
	 * that direction.
	 */
	void toggleReplyOrder() {
		descending = !descending;
		if ( descending ) {
			Toast.makeText(getApplicationContext(), getString(R.string.oc_posts_details_desc_replays), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(getApplicationContext(), getString(R.string.oc_posts_details_acs_replays), Toast.LENGTH_SHORT).show();
		}
		resetReplies();
		loadMoreReplies();
		
	}

	private void loadRepliesPage(String postId, int pageNo) {
		requestRepliesPage(pageNo, new LoadRepliesSubscriber(this, pageNo));
	}

	private void requestPraiseAction(boolean praise){
		requestPraise(praise, new PraiseRequestSubscriber(this, praise));
	}

	/**
	 * Fills the header from detailApi. The map passed in carries image sizes for the renderer.
	 * Nothing runs once hostContext has been cleared in onDestroy.
	 */
	void bindPostData(HashMap<String, String> postContextMap) {

		if (null != hostContext) {
			isOwner = detailApi.getUid() != null
					&& detailApi.getUid().equals(PrefsHelper.getInstance().getSUdid());

			subjectView.setText(nullToEmpty(detailApi.getSubject()));

			if (subjectView.getText().toString().equals("")) {
				subjectView.setVisibility(View.GONE);
			} else {
				subjectView.setVisibility(View.VISIBLE);
			}
			userNameView.setText(nullToEmpty(detailApi.getUser_name()));
			// A vip value of 1 colours the name gold, and any other value uses the fixed grey.
			if (detailApi.getVip() == 1) {
				// 展示vip 的样式
				userNameView.setTextColor(getResources().getColor(R.color.xn_vip_gold));
			} else {
				userNameView.setTextColor(Color.parseColor("#ff787878"));
			}
			flagLayout.showStatusFlags(detailApi.is_boss(), detailApi.getPost_pm(), detailApi.getUser_level(),
					detailApi.getVip());
			TextView watchNumView = (TextView) headerView.findViewById(R.id.tv_watch_num);
			praiseNumView = (TextView) headerView.findViewById(R.id.tv_praise_num);
			watchNumView.setText(detailApi.getRead_num());
			praiseNumView.setText("" + detailApi.getPraise_num());
            if (detailApi.isPraise()) {
                Drawable drawable = getResources().getDrawable(R.drawable.praised);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                praiseNumView.setCompoundDrawables(drawable, null, null, null);
            }
			praiseNumView.setOnClickListener(new PraiseClickListener(this));

			channelView.setText(nullToEmpty(detailApi.getKind()));
			flagsLayout.setFlags(FlagUtils.parseFlags(
					detailApi.getPost_flag()), Integer.MAX_VALUE);
			// create_time is scaled by 1000, to the milliseconds the formatter takes.
			timeView.setText("" + DateFormatter.formatRelativeTimeOrDate(detailApi.getCreate_time() * 1000L));
			// A read count of exactly "0" hides the browse label.
			if(detailApi.getRead_num().equals("0")){
				browseNumView.setVisibility(View.GONE);
			}else{
				browseNumView.setVisibility(View.VISIBLE);
				browseNumView.setText(detailApi.getRead_num()+getString(R.string.xn_browse));
			}

			loadAvatar();
			if (detailApi.getK_status() == 128) {
				titleLayout.setTitleText("认证详情");
			}
			// One of the three sections is shown. A trade section appears for k_status 64 or 32
			// when the user has not bought it and cannot manage the post. A review section appears
			// for k_status 128 with a non-empty auth status. The reward section appears in every
			// other case. Each visible section then gets detailApi.
			if ((detailApi.getK_status() == 64 || detailApi.getK_status() == 32) && !detailApi.is_purchase() && !canManage()) {
				tradeLayout.setVisibility(View.VISIBLE);
				rewardLayout.setVisibility(View.GONE);
				reviewLayout.setVisibility(View.GONE);
			} else if (detailApi.getK_status() == 128 && detailApi.getAuth_status() != null && !detailApi.getAuth_status().equals("")) {
				reviewLayout.setVisibility(View.VISIBLE);
				if(privacyFlag!=0){
					//提交认证申请成功后弹出提示
					new OcAlertDialog.Builder(this).setTitle("成功提交申请")
							.setMessage("管理员审核后，您即可正常访问社区。")
							.setPositiveButton("确认", null)
							.create().showDialog(getSupportFragmentManager());
				}
				rewardLayout.setVisibility(View.GONE);
				tradeLayout.setVisibility(View.GONE);
			} else {
				rewardLayout.setVisibility(View.VISIBLE);
				tradeLayout.setVisibility(View.GONE);
				reviewLayout.setVisibility(View.GONE);
			}
			if(rewardLayout.getVisibility()==View.VISIBLE){
				rewardLayout.setPreClickData(detailApi);
			}
			if(reviewLayout.getVisibility()==View.VISIBLE){
				reviewLayout.setPreClickData(detailApi);
			}
			if(tradeLayout.getVisibility()==View.VISIBLE){
				tradeLayout.setPreClickData(detailApi);
			}

			// An unbought trade post is forced to "text" view, so its content goes through
			// renderContent and not the web-content path.
			if (tradeLayout.getVisibility() == View.VISIBLE && !detailApi.is_purchase()) {
				detailApi.setPost_view("text");
			}
			String postView = detailApi.getPost_view();
			// k_status 16384 and 32768 replace the content area with a video item whose container
			// is 4:3 portrait. On a 1080 px wide screen it is 1080 × 1.3333334 ≈ 1440 px tall. The
			// player itself is created further down.
			if (detailApi.getK_status() == 16384) {
				dynamicContainer.removeAllViews();
				videoItemView = LayoutInflater.from(this).inflate(R.layout.item_little_video, dynamicContainer, false);
				videoView = (TXCloudVideoView)videoItemView.findViewById(R.id.video_view);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dynamicContainer.getLayoutParams();
				params.setMargins(0,0,0, DensityUtil.dip2px(getApplicationContext(), 5.0F));
				FrameLayout videoLayout=(FrameLayout) videoItemView.findViewById(R.id.fl_video_container);
				int videoLayoutHeight=(int) (ScreenUtils.getScreenWidth(getApplicationContext())*1.3333334F);
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) videoLayout.getLayoutParams();
				layoutParams.height=videoLayoutHeight;
				videoLayout.setLayoutParams(layoutParams);
				dynamicContainer.setLayoutParams(params);
				dynamicContainer.addView(videoItemView);
			} else if (detailApi.getK_status() == 32768) {
				dynamicContainer.removeAllViews();
				videoItemView = LayoutInflater.from(this).inflate(R.layout.item_little_video, dynamicContainer, false);
				videoView = (TXCloudVideoView)videoItemView.findViewById(R.id.video_view);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dynamicContainer.getLayoutParams();
				params.setMargins(0,0,0, DensityUtil.dip2px(getApplicationContext(), 5.0F));
				FrameLayout videoLayout=(FrameLayout) videoItemView.findViewById(R.id.fl_video_container);
				int videoLayoutHeight=(int) (ScreenUtils.getScreenWidth(getApplicationContext())*1.3333334F);
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) videoLayout.getLayoutParams();
				layoutParams.height=videoLayoutHeight;
				videoLayout.setLayoutParams(layoutParams);
				dynamicContainer.setLayoutParams(params);
				dynamicContainer.addView(videoItemView);
			} else {
				contentRenderer.setFileInfo( detailApi.getFile_info(), detailApi.getPost_id());
				contentRenderer.renderPostContent(this, dynamicContainer, imageList, detailApi);
				if (postView != null && postView.equalsIgnoreCase("hlink")) {
					contentRenderer.showWebContent(this, detailApi.getContent(), dynamicContainer,
							detailApi.getPost_id(), detailApi.getSubject(), detailApi, false);
				} else {
					headerView.setOnClickListener(null);
					contentRenderer.renderContent(this, detailApi.getContent(), dynamicContainer,
							detailApi.getPost_id(), detailApi.getKind_id(), audioLayouts, postContextMap, imageList, detailApi, false);
				}
			}

			// The publish popup shows at most once per activity, even though bindPostData runs
			// again on each reload.
			if (!publishSuccessShown && getIntent().getStringExtra("page") != null&& getIntent().getStringExtra("page").equals("posted_page")) {
				new ExpPointsPopup(this, getWindow().getDecorView()).show(getString(R.string.oc_post_publish_success), expGained, points);
				publishSuccessShown = true;
			}
			// Posts outside k_status 256, 512 and 16384 get the comment bar. A 32768 post with a
			// video item also hides the title, subject, time and author rows and starts the
			// player.
			if (detailApi.getK_status() != 256 && detailApi.getK_status() != 512 && detailApi.getK_status() != 16384) {
				if (detailApi.getK_status() == 32768 && videoItemView != null) {
					View viewLine = headerView.findViewById(R.id.info_line);
					FrameLayout viewTime = (FrameLayout) headerView.findViewById(R.id.time_info);
					titleLayout.setVisibility(View.GONE);
					subjectView.setVisibility(View.GONE);
					viewTime.setVisibility(View.GONE);
					viewLine.setVisibility(View.GONE);
					userInfoLayout.setVisibility(View.GONE);
					vodPlayer = new TXVodPlayer(this);
					vodPlayer.setPlayerView(videoView);
					initVideoPlayer();
				}
				commentArea.setVisibility(View.VISIBLE);
			} else {
				if (detailApi.getK_status() == 512) {
					titleLayout.setTitleText(getString(R.string.oc_goods_detail));
					startDateButton.setBackgroundColor(getResources().getColor(R.color.color_ff7900));
					if (detailApi.getPost_num() == 0) {
						startDateButton.setText(getString(R.string.oc_no_goods));
						startDateButton.setEnabled(false);
					} else {
						startDateButton.setText(getString(R.string.oc_buy_immediately));
					}
				} else if (detailApi.getK_status() == 16384) {
					if (videoItemView != null) {
						View viewLine = headerView.findViewById(R.id.info_line);
						FrameLayout viewTime = (FrameLayout) headerView.findViewById(R.id.time_info);
						titleLayout.setVisibility(View.GONE);
						subjectView.setVisibility(View.GONE);
						viewTime.setVisibility(View.GONE);
						viewLine.setVisibility(View.GONE);
						userInfoLayout.setVisibility(View.GONE);
						vodPlayer = new TXVodPlayer(this);
						vodPlayer.setPlayerView(videoView);
						startDateButton.setBackgroundColor(getResources().getColor(R.color.color_ff7900));
						if (detailApi.getPost_num() == 0) {
							startDateButton.setText(getString(R.string.oc_no_goods));
							startDateButton.setEnabled(false);
						} else {
							startDateButton.setText(getString(R.string.oc_buy_immediately));
						}
						initVideoPlayer();
					}
				} else {
					titleLayout.setTitleText(getString(R.string.oc_browse_service));
					startDateButton.setBackgroundColor(getResources().getColor(R.color.background_fa6260));
					startDateButton.setText(getString(R.string.oc_start_date));
				}
				datePostBar.setVisibility(View.VISIBLE);
				shareLayout.setVisibility(View.GONE);
				commentButton.setVisibility(View.VISIBLE);
				sequenceImage.setVisibility(View.GONE);
				findViewById(R.id.rl_start_date_area).setVisibility(View.VISIBLE);
				collectDateView.setOnClickListener(this);
				findViewById(R.id.iv_ask_date).setOnClickListener(this);

				dateMoneyView.setSmallTextSize(R.style.text_size_big);
				dateMoneyView.setText(detailApi.getPay_value());
				TextView tvDiscount = (TextView) findViewById(R.id.tv_discount);
				// vip_discount is a fraction, shown in tenths. For example 0.8 gives "会员8.0折". The
				// label stays only when the value is strictly between 0 and 1.
				tvDiscount.setText("会员" + detailApi.getVip_discount() * 10.0 + "折");
				tvDiscount.setVisibility(View.VISIBLE);
				if (!(detailApi.getVip_discount() > 0.0) || !(detailApi.getVip_discount() < 1.0)) {
					tvDiscount.setVisibility(View.GONE);
				}
				datePostBar.setPayInfo(detailApi.getPay_num(), detailApi.getK_status());
				commentArea.setVisibility(View.GONE);
				tradeLayout.setVisibility(View.GONE);
				reviewLayout.setVisibility(View.GONE);
				rewardLayout.setVisibility(View.GONE);
				datePostBar.setStar(detailApi.getOrder_score());
				datePostBar.setRefundTime(TimeFormatter.formatPeriod(detailApi.getRefund_time()));
				commentButton.setVisibility(View.VISIBLE);
				findViewById(R.id.view_line).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Needs vodPlayer and videoItemView, which bindPostData sets just before calling. It caches up
	 * to ten items in a folder on external storage, fills the overlay with author, description,
	 * cover and follow state, then asks for the play URL.
	 */
	private void initVideoPlayer() {
		TXVodPlayConfig mPlayConfig = new TXVodPlayConfig();
		String sdcardPath = Environment.getExternalStorageDirectory().getPath();
		mPlayConfig.setCacheFolderPath(sdcardPath + "/txcache");
		mPlayConfig.setMaxCacheItems(10);
		vodPlayer.setConfig(mPlayConfig);
		findViewById(R.id.iv_finish).setOnClickListener(new FinishVideoClickListener(this));
		TextView tvDesc = (TextView) videoItemView.findViewById(R.id.tv_desc);
		TextView tvAuthName = (TextView) videoItemView.findViewById(R.id.tv_auth_name);
		ImageView ivVLogo = (ImageView) videoItemView.findViewById(R.id.iv_v_logo);
		if (!TextUtils.isEmpty(detailApi.getAuth_status_v())) {
			// An auth_status_v of 1 shows the badge and the auth name with the date. Any other
			// number shows only the date, in a hidden label. An empty value skips both.
			if (Integer.parseInt(detailApi.getAuth_status_v()) == 1) {
				ivVLogo.setVisibility(View.VISIBLE);
				tvAuthName.setText(detailApi.getAuth_name() + "  " + DateFormatter.formatTimestampDate(detailApi.getCreate_time() * 1000L));
				tvAuthName.setVisibility(View.VISIBLE);
			} else {
				tvAuthName.setVisibility(View.GONE);
				tvAuthName.setText(DateFormatter.formatTimestampDate(detailApi.getCreate_time() * 1000L));
				ivVLogo.setVisibility(View.GONE);
			}
		}
		tvDesc.setText(detailApi.getContent());
		TextView tvUserName = (TextView) videoItemView.findViewById(R.id.tv_user_name);
		tvUserName.setText(detailApi.getUser_name());
		String uIconUrl = ImageUrlBuilder.build(MainApplication.getContext(),R.string.comm_cut_img_url,
				detailApi.getTx_id(),200,200,false,PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(),
				PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(),
				PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(),
				PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(),
				Constants.XQ_INNER_VER, "sample_gamecommunity");
		ImageView ivUserIcon = (ImageView) videoItemView.findViewById(R.id.iv_user_icon);

		ImageView ivMoreFunc = (ImageView) videoItemView.findViewById(R.id.iv_more_func);
		ivMoreFunc.setOnClickListener(this);
		ivUserIcon.setOnClickListener(new UserInfoClickListener(this));

		ImageLoader.load(this,uIconUrl,ivUserIcon);
		TextView tvAddConcern = (TextView) videoItemView.findViewById(R.id.tv_add_concern);
		if (detailApi.is_follow()) {
			tvAddConcern.setVisibility(View.GONE);
		}
		tvAddConcern.setOnClickListener(new AddConcernClickListener(this));
		coverImageView = (ImageView) videoItemView.findViewById(R.id.iv_cover_img);
		uIconUrl = ImageUrlBuilder.build(MainApplication.getContext(),R.string.comm_cut_img_url,
				detailApi.getCover_img_id(), 500, 500, false, PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(),
				PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(),
				PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(),
				PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(),
				Constants.XQ_INNER_VER, "sample_gamecommunity");
		ImageLoader.load(this,uIconUrl,coverImageView);
		requestVideoUrl("" + detailApi.getXid());
	}

	public void requestVideoUrl(String xid) {
		// The file id goes into a small JSON object unquoted, so "42" gives {"file_id":42}. The
		// signed parameters go to the video signature call, which runs on the IO thread and
		// delivers its result on the main thread.
		String jsonInfo = new SMSCodeJni().getRequestParams(this, "{\"file_id\":" + xid + "}");
		ApiClient.getForumApi().getTypedUploadSignature(jsonInfo, "video")
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new  VideoUrlSubscriber(this));
	}

	/**
	 * Called with the resolved URL. Playback starts first, then taps on the video and player
	 * events are hooked up.
	 */
	final void playVideo(String url) {
		vodPlayer.startPlay(url);
		videoView.setOnClickListener(new VideoClickListener(this));
		vodPlayer.setPlayListener(new VideoPlayListener(this, url));
	}

	/**
	 * 关注
	 * @param uid
	 * @param textView
	 * @param baseApi
	 */
	void followUser(String uid, final TextView textView, final PostsDetailsApi baseApi){
		// The loading dialog is created only if missing. The follow call is bound to the lifecycle
		// of hostContext, which must be a BaseFragmentActivity.
		if(loadingDialog == null){
			loadingDialog = new LoadingDialog(this);
		}
		loadingDialog.showLoading("正在关注中...");
		ApiClient.getMainApi().addFollow(uid)
				.compose(SchedulerTransformers.applySchedulers())
				.compose(((BaseFragmentActivity)hostContext).bindToLifecycle())
				.subscribe(new FollowUserSubscriber(this, baseApi, textView));
	}
	
	public void setTitleVisible(boolean v){
		if(titleLayout != null){
			titleLayout.setVisibility(v ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_start_date:
				if (!redirectToLogin(new Intent())) {
					// Buying from yourself is refused. k_status 256 opens the payment page with a
					// unified order built from this post. 512 and 16384 open a buy sheet unless
					// stock, taken from post_num, is zero.
					if (PrefsHelper.getInstance().getSUdid().equals(detailApi.getUid())) {
						BaseFragmentActivity.showToast(hostContext, hostContext.getString(R.string.oc_date_refuse_myself));
					} else if (detailApi.getK_status() == 256) {
						Intent paydateIntent = new Intent(this, PayDetailPageActivity.class);
						UnifiedOrderInfoApi orderInfoApi = new UnifiedOrderInfoApi(
								6, detailApi.getPost_id(), detailApi.getPay_value(), null, 0,
								"http://cs.service.example/app/" + PrefsHelper.getInstance().getAppKind() + "/chat/" + PrefsHelper.getInstance().getSUdid() + "/" + PrefsHelper.getInstance().getUserName(),
								"http://cs.service.example/app/" + PrefsHelper.getInstance().getAppKind() + "/chat/" + detailApi.getUid() + "/" + detailApi.getUser_name(),
								null);
						paydateIntent.putExtra("current_trade_inof", orderInfoApi);
						startActivity(paydateIntent);
						overridePendingTransition(R.anim.s_right_in, R.anim.s_left_out);
					} else if(detailApi.getK_status() == 512 || detailApi.getK_status() == 16384){
						if (detailApi.getPost_num() == 0) {
							Toast.makeText(this,"当前商品无库存，无法购买",Toast.LENGTH_SHORT).show();
						} else {
                            BuyTipView buyTipView = new BuyTipView(this);
                            buyTipView.setDetailApi(detailApi);
                            buyTipView.setCancel(new BottomPopupWindow.PopupBuilder(this)
                                    .setCustomView(buyTipView).showAtBottom(buyTipView));
						}
					}
				}
				break;
			case R.id.iv_sequence:
				toggleReplyOrder();
				break;
			case R.id.tv_comment:
				onCommentClick();
				break;
			case R.id.iv_more_func:
				// The more-function icon closes moreDialog if it is showing, and otherwise builds
				// and shows the full menu.
				if(moreDialog != null && moreDialog.isShowing()){
					moreDialog.dismiss();
					moreDialog = null;
				}else{
					showMoreMenu();
				}
				break;
            case R.id.iv_reward:
                openReward();
                break;
			case R.id.rl_message:
				// Jumps to the first reply, which sits right after the header rows.
				listView.setSelection(listView.getHeaderViewsCount());
				break;
			case R.id.iv_collect:
			case R.id.iv_collect_date:
				// The stored collect state for this post decides the action. A missing entry
				// counts as not collected, so the tap collects.
				if (Boolean.TRUE.equals(collectMap.get(detailApi.getPost_id()))) {
					cancelCollect();
				} else {
					collectPost();
				}
				break;
			case R.id.iv_ask_date:
				Intent statIntent = new Intent();
				// No stored user name sends the user to login. Otherwise the author is opened in
				// chat, unless the author is the user.
				if (TextUtils.isEmpty(PrefsHelper.getInstance().getUserName())) {
					statIntent.setClass(this, LoginActivity.class);
				}else{
					if (PrefsHelper.getInstance().getSUdid().equals(detailApi.getUid())) {
						Toast.makeText(this, getString(R.string.oc_tip_not_contact_myself), Toast.LENGTH_SHORT).show();
						return;
					}
					statIntent.setClass(this, FriendMsgActivity.class);
					statIntent.putExtra("uid", detailApi.getUid());
					statIntent.putExtra("name", detailApi.getUser_name());
				}
				startActivity(statIntent);
				break;
			default:
				break;
		}
	}

	/**
	 * Shows a two-button dialog whose buttons are bound by DownloadDialogListener for the given
	 * download result.
	 */
	private void showDownloadDialog(final DownloadFileInfoResult resp) {
		AuthPhoneDialog dialog = new AuthPhoneDialog();
		dialog.setLayoutId(R.layout.dialog_two_button).
				setViewBinder(new DownloadDialogListener(this, resp)).
				show(getSupportFragmentManager(), "dialog_single_button");

	}

	/**
	 * A missing phone number sends the user to login. Rewards are refused for the user's own post,
	 * for a post where is_nm is true, and when any of avatar id, uid, post id or subject is null.
	 * Otherwise the reward screen opens with detailApi as the "57" extra, after user_group is set
	 * to null.
	 */
	private void openReward() {
		if (PrefsHelper.getInstance().getPhoneNum() == null) {
			Intent intent = new Intent();
			intent.setClass(hostContext, LoginActivity.class);
			hostContext.startActivity(intent);
		} else {
			if (PrefsHelper.getInstance().getSUdid().equals(detailApi.getUid())) {
				BaseFragmentActivity.showToast(hostContext, hostContext.getString(R.string.oc_reward_refuse_myself));
			} else if (detailApi.is_nm()) {
				BaseFragmentActivity.showToast(hostContext, hostContext.getString(R.string.oc_reward_refuse_nm));
			} else if (detailApi.getTx_id() == null || detailApi.getUid() == null || detailApi.getPost_id() == null
					|| detailApi.getSubject() == null) {
				BaseFragmentActivity.showToast(hostContext, hostContext.getString(R.string.oc_start_activity_error));
			} else {
				Intent intent = new Intent(this, RewardTopicActivity2.class);
				intent.putExtra("from", 31);
				detailApi.setUser_group(null);
				intent.putExtra("57", detailApi);
				intent.putExtra("fragment_from", 57);
				startActivity(intent);
				overridePendingTransition(R.anim.bottom_2_top, 0);
			}
		}
	}
	
	
    @Override
    public void onCommentSubmit(String content, String target, long time) {
        // Login is checked first. A send already in progress, shown by canReply being false, gives
        // a toast and is not queued.
        if (!redirectToLogin(new Intent())) {
            if (canReply) {
                sendReply(content, target, time);
            } else {
                BaseFragmentActivity.showToast(hostContext, getResources().getString(R.string.oc_post_ing));
            }
        }
    }


    @Override
    public void onReplyClick(LbbsPostReplyInfo replyInfo) {
        // Replying to a reply follows the same 0x40 comment-ban bit as onCommentClick.
        if ((detailApi.getFlag() & 0x40) > 0) {
            Toast.makeText(this, getString(R.string.xn_cur_no_allow_comment), Toast.LENGTH_SHORT).show();
        } else {
            commentControl.showReply(replyInfo);
        }
    }

	void loadAvatar() {
		// A null or "0" avatar id leaves the default avatar in place.
		if (detailApi.getTx_id() == null ||detailApi.getTx_id().equals("0")) {
			return;
		}

		String imgUrl = ImageUrlBuilder.build(this,
				R.string.comm_cut_img_url, detailApi.getTx_id(),
				PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(),
				PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(),
				PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(),
				PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "sample_gamecommunity");

		ImageLoader.load(this, imgUrl, avatarView);
	}
	
	/**
	 * Opens the profile of a reply's author, using the id, name and avatar id saved from that
	 * reply.
	 */
	public class ReplyAuthorClickListener implements View.OnClickListener{
		LbbsPostReplyInfo reply = null;
		public ReplyAuthorClickListener(LbbsPostReplyInfo rep){
			reply = rep;
		}
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(LbbsPostViewActivity.this, PersonalActivity.class);
			intent.putExtra("user_id", reply.uid);
			intent.putExtra("name", reply.userName);
			intent.putExtra("tx_id", reply.headImgId);
			startActivity(intent);
		}
	}
	
	/**
	 * Empty hook that initHeaderView calls before the header views are bound.
	 */
	void onInitHeader() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.debug("LbbsPostViewActivity -> onActivityResult: ------------- " + requestCode);
		// Every returning result refreshes the reward list, whatever its request code.
		rewardLayout.requestReward(detailApi.getPost_id());
		// Request 2 brings back chosen photos for the comment box. Request 68 with OK shows the
		// returned message, experience and points, then returns early. The rest depends on
		// resultCode: an edited post reloads, and 90 or 88 redraws the reply list.
		if (requestCode == 2) {
			if (resultCode == AddPhotosActivity.RESULT_PHOTOS && data != null) {
				List dataList = (List) data.getSerializableExtra("chosen_photos_data");
				commentControl.setImage(dataList);
			}
		} else if (requestCode == 68 && resultCode == RESULT_OK) {
			if(rewardLayout != null){
				rewardLayout.requestReward(detailApi.getPost_id());
			}
			String msg = data.getStringExtra("msg");
			int exp = data.getIntExtra("exp", 0);
			int point =data.getIntExtra("point", 0);
			new ExpPointsPopup(this, findViewById(R.id.root_view)).show("" + msg, exp, point);
			return;
		}
		if (resultCode == EditPostActivity.RESULT_EDITED) {
			if (resultCode == 90) {
				finish();
			} else {
				String subject = data.getStringExtra("subject");
				data.getStringExtra("content");
				subjectView.setText(subject);
				resetReplies();
				loadPostIfNeeded();
			}
		} else if (resultCode == 90) {
			replyAdapter.notifyDataSetChanged();
			Logger.info("2014-1-8 16:23   刷新适配器");
		}else if(resultCode == 88 && replyAdapter != null){
			replyAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Asks for confirmation; only the positive button runs DeleteConfirmListener.
	 */
	void confirmDelete() {
		new AlertDialog.Builder(this)
				.setTitle(getString(R.string.oc_posts_details_delete_ensure))
				.setMessage(getString(R.string.oc_delete_warning))
				.setPositiveButton(getString(R.string.oc_delete), new DeleteConfirmListener(this))
				.setNegativeButton(getString(R.string.oc_cancel), null).create().show();
	}
	
	/**
	 * Without a post id there is nothing to show, so a toast appears and the screen closes.
	 * Otherwise one detail request, with code 10, starts under a loading dialog, and loadingPosts
	 * blocks duplicates.
	 */
	private void loadPostIfNeeded(){
		if (null != detailApi && null != detailApi.getPost_id()) {
			if (!loadingPosts) {
				loadingPosts = true;
				scrollToBottom = false;
				loadingDialog.showLoading(getString(R.string.oc_x_list_view_loading));
				requestDetails(10, new PostDetailsSubscriber(this));
			}
		} else {
			showToast(getString(R.string.oc_comm_posts_id_error_hint));
			finish();
		}
	}

	/**
	 * Adds a page of replies and moves the cursor. A page with fewer than ten items marks the end
	 * with replyPage = -2, so 7 items ends paging and 10 items moves on to the next page.
	 */
	void appendReplies(List<LbbsPostReplyInfo> data) {
		if (replyList == null) {
			replyList = new ArrayList<>();
		}
		replyList.addAll(data);
		if (replyAdapter != null) {
			replyAdapter.notifyDataSetChanged();
		}
		if (data.size() < 10) {
			replyPage = -2;
		} else {
			replyPage++;
		}
	}

	/**
	 * Applies the fetched details. A history save runs on the IO scheduler. Top, recommend and
	 * permission state are copied for the menu, and the reply badge is set from reply_num +
	 * subr_num. Collect state is recorded and drawn only for logged-in users. The header then
	 * shows and is filled from the image-size map.
	 */
	@SuppressWarnings("deprecation")
	void bindDetails(PostsDetailsApi details){
		SchedulerTransformers.runOnIo(new SaveHistoryAction(this, details));

        notTop = !((details.getFlag() & 0x0001) > 0);
        topFlag = details.getTop_flag();
		recommended = details.isTj_post();
		permission = details.getPm();
		int replyNum = detailApi.getReply_num() + detailApi.getSubr_num();
		messageCountView.setText("" + replyNum);
		// A non-empty stored user name counts as logged in.
		if (PrefsHelper.getInstance().getUserName() != null && PrefsHelper.getInstance().getUserName().length() > 0) {// 已经登录后
            collectMap.put(detailApi.getPost_id(), detailApi.isCollect());
			if (detailApi.isCollect()) {
				collectImage.setBackgroundResource(R.drawable.ic_collected);
				collectDateView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_collected, 0, 0);
				collectDateView.setText(getString(R.string.is_collect));
				collectDateView.setTextColor(getResources().getColor(R.color.color_ff7900));
			} else {
				collectImage.setBackgroundResource(R.drawable.ic_collect);
				collectDateView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_collect, 0, 0);
				collectDateView.setText(getString(R.string.is_un_collect));
				collectDateView.setTextColor(getResources().getColor(R.color.text_content_787878));
			}
		}

		headerView.setVisibility(View.VISIBLE);

		bindPostData(details.getImg_wh());
	}

	/**
	 * Handles the result of one reply page. Success creates the adapter on the first page. Later
	 * pages refresh it while saving and restoring the list state, so the scroll position does not
	 * jump. A failed descending load ends paging with -2. Exceptions are printed and not rethrown.
	 */
	void onRepliesLoaded(boolean rslt, int len, boolean desc) {
		footerStatus.showNormal();
		try {
			if (rslt) {
				if (len < 10) {
					footerStatus.showNormal();
				}

				if (null == replyAdapter) {
					replyAdapter = new PostReplyAdapter(this, replyList, handler);
					replyAdapter.setReplyListener(this);
					listView.setAdapter(replyAdapter);
				} else {
					Parcelable savedState = listView.onSaveInstanceState();
					replyAdapter.notifyDataSetChanged();
					listView.onRestoreInstanceState(savedState);
				}
				// Only on the first page and a short list, with the scroll-to-bottom flag set,
				// does the list jump to the first reply.
				if (scrollToBottom && replyPage <= 1) {
					if (replyList == null || replyList.size() <= 10) {
						listView.setSelection(listView.getHeaderViewsCount());
					}
				}
			} else if (desc) {
				replyPage = -2;
				footerStatus.showNormal();
			} else {
				footerStatus.showNormal();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送评论，兼容一级评论与回复
	 * 
	 * @param replyContent
	 *            回复的内容
	 * @param replyTarget
	 *            回复的目标
	 * @param replyTime
	 *            回复的时间
	 */
	void sendReply(final String replyContent, final String replyTarget, final long replyTime){
		// Shared path for top-level comments and second-level replies. The text is encoded and
		// kept in pendingReply, further sends are blocked, and a request is chosen by the comment
		// box's reply level. The keyboard is hidden afterwards.
		if (!redirectToLogin(new Intent())) {
			replyParams.clear();
			String content = ContentUtils.encodeContent(replyContent);
			String uid = PrefsHelper.getInstance().getSUdid();
			canReply = false;
			progressDialog.showLoading(getString(R.string.oc_post_ing));
			pendingReply = content;
			// Level 1 posts a comment on the post. Level 2 replies to the reply held by the
			// comment box, and if none is held the block is lifted at once.
			if (commentControl.getReplyLevel() == 1) {// 回复级别为第一级
				requestSendReply(content,replyTarget,replyTime,new ReplyPostSubscriber(this,replyTarget,replyTime));
			} else if (commentControl.getReplyLevel() == 2) {
				LbbsPostReplyInfo replyInfo=commentControl.getLbbsPostReplyInfo();
				if (null != replyInfo) {
					requestCommentReply(replyInfo.replyId, content, new ReplyCommentSubscriber(this, replyInfo, uid));
				} else {
					canReply = true;
				}
			}
			// 隐藏软键盘
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
					Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * Runs after a successful send. The comment box is cleared, a reply entry is built from the
	 * response and pendingReply, and the earned experience and points pop up. The new entry is
	 * inserted locally instead of reloading, unless the list was empty.
	 */
	void onReplyResult(ReplyPostResult resp, String replyTarget, long replyTime){

		try {
			if (resp.isRet()) {
				commentControl.reset();
				replyText = pendingReply;
				LbbsPostReplyInfo newReply = LbbsPostReplyInfo.fromReplyResult(resp,
						detailApi, replyText, replyTarget, replyTime);
				new ExpPointsPopup(this, findViewById(R.id.root_view)).show(
						getString(R.string.oc_me_comm_success),
						resp.getExp(), resp.getPoint());
				int count = listView.getHeaderViewsCount();
				if(replyList == null || replyList.size() == 0){
                    resetReplies();
					loadMoreReplies();
				} else {
					// Descending order puts the new reply first. Ascending order appends it and
					// selects headers + size - 1, so with one header and five replies after the
					// add, row 5 is the new last reply.
					if (descending) {
						replyList.add(0, newReply);
					} else {
						replyList.add(newReply);
						count = count + replyList.size() - 1;
					}
					replyAdapter.notifyDataSetChanged();
				}
				// The adapter is set again on the list. When the list was empty, replyAdapter was
				// nulled by resetReplies just above.
				listView.setAdapter(replyAdapter);
				// In descending order the scroll waits one second on the handler so the refreshed
				// list can lay out first.
				if ( descending ) {
					handler.postDelayed(new ScrollToBottomTask(this), 1000L);
				} else {
					listView.setSelection(count);
				}
				replyText = "";
				replyTo = "0";
				this.replyTime = 0L;
			}
		} catch (Exception e) {
			e.printStackTrace();
			BaseFragmentActivity.showToast(hostContext, getResources().getString(R.string.oc_json_error));
		}
	}

	/**
	 * Drops the reply data and adapter and rewinds the cursor. The next page load then rebuilds
	 * both from page 0.
	 */
	void resetReplies() {
		replyList = null;
		replyAdapter = null;
		replyPage = 0;
		loadedCount = 0;
	}
	
	void loadMoreReplies() {
		// No request is made once paging has ended (-2) or while one is already running. The
		// request asks for ten replies from replyPage in the current order.
		if (replyPage != -2 && !loadingMore) {
			loadingMore = true;
			loadedCount = (replyList == null) ? 0 : replyList.size();
			footerStatus.showLoading();
			requestReplyList(descending, replyPage, 10, new ReplyListSubscriber(this));
		}
	}
	
	/**
	 * Needs a logged-in user and no pending order-info request before fetching order info.
	 */
	void loadRewards(){
		if(redirectToLogin(new Intent())){
			return;
		}
		if(fetchingReplies){
			return;
		}
		fetchingReplies = true;
		requestOrderInfo(new OrderInfoSubscriber(this));
	}

	public TradeLayout getTradeLayout() {
		return tradeLayout;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Fires when the last row is visible. For example, first 5 plus 8 visible equals a total
		// of 13. It loads more only once at least one full page of ten replies is present.
		if ((firstVisibleItem + visibleItemCount == totalItemCount) && (totalItemCount != 0)) {
			if (null != replyList && replyList.size() >= 10) {
				loadMoreReplies();
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// Starting a finger drag hides an open comment box and the keyboard.
		if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
			if (null != commentControl && commentControl.getVisibility() == View.VISIBLE) {
				commentControl.setVisibility(View.GONE);
				KeyboardUtils.hideKeyboard(view);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// SuperLinkRL.webViews is a class-wide list, so these calls also reach web views created
		// by any other screen that uses it.
		for(WebView webView : SuperLinkRL.webViews){
			webView.onResume();
			webView.resumeTimers();
		}
		// Playback resumes on return only if the player is not already playing.
		if(vodPlayer != null && vodPlayer.isPlaying() == false){
			vodPlayer.resume();
		}
		Logger.debug("-------------------------------------------- onResume ");
	}

	@Override
	public void onPause() {
		super.onPause();
		// Any audio in the post body or in replies, and the video, are paused or stopped when the
		// screen leaves the foreground.
		for(AudioPlayLayout audioLayout : audioLayouts){
			audioLayout.stopPlay();
		}
		if(replyAdapter != null){
			replyAdapter.pauseAudio();
		}
		for(WebView webView : SuperLinkRL.webViews){
			webView.onPause();
			webView.pauseTimers();
		}
		if(vodPlayer != null && vodPlayer.isPlaying() == true){
			vodPlayer.pause();
		}
		Logger.debug("LbbsPostViewActivity -> onPause: -------------  onPause ");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Logger.debug("LbbsPostViewActivity -> onStop: -------------     onStop ");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// The player is stopped before its view is destroyed. Both exist only for video posts.
		if(vodPlayer != null){
			vodPlayer.stopPlay(true);
			videoView.onDestroy();
		}

		// Each shared web view is detached from its parent and emptied before the list is cleared.
		for(WebView webView : SuperLinkRL.webViews){
			ViewGroup parent = (ViewGroup) webView.getParent();
			if (parent != null) {
				parent.removeView(webView);
			}
			webView.removeAllViews();
		}

		try {
			dynamicContainer.removeAllViews();
			dynamicContainer = null;
			SuperLinkRL.webViews.clear();
			handler.removeCallbacksAndMessages(null);
			handler = null;
			// Clearing hostContext makes late callbacks that check it, such as bindPostData, do
			// nothing.
			hostContext = null;
		} catch (Exception e) {
			Logger.error(e.getMessage(), e);
		}
		if (null != contentRenderer) {
			contentRenderer.destroy();
		}
		// Events are unregistered and pending requests cancelled last, after the views are torn
		// down.
		EventBus.getDefault().unregister(this);
		cancelRequests();
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(LoginStatusEvent event) {
		Logger.debug("LbbsPostViewActivity -> onResp: ------------- 微信支付刷新话题");
		resetReplies();
		loadPostIfNeeded();
		if (rewardLayout != null) {
			rewardLayout.requestReward(detailApi.getPost_id());
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ArrivalEvent event){
		// Arrival events are handled exactly like a login change.
		onEventMainThread(new LoginStatusEvent());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(DatePayEvent event){
		// Applies only to k_status 256 posts. An order record is built from the event and the
		// post, and the screen is replaced by the payment success screen. If the order id does not
		// parse, the error is printed and the record is sent without an id.
		if (null!=detailApi&&detailApi.getK_status() == 256) {
			Intent intent=new Intent(this,PayDateSuccessActivity.class);
			intent.putExtra("order_sn",event.getOrderSn());
			OrderListApi.OrderBean orderBean=new OrderListApi.OrderBean();
			orderBean.setOrder_sn(event.getOrderSn());
			try {
				orderBean.setUid(detailApi.getUid());
				orderBean.setOrder_id(Integer.parseInt(event.getOrderId()));
			}catch (Exception e){
				e.printStackTrace();
			}
			orderBean.setUser_name(detailApi.getUser_name());
			orderBean.setPhone(PrefsHelper.getInstance().getPhoneNum());
			intent.putExtra("orderBean", orderBean);
			startActivity(intent);
			finish();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(FileDownloadEvent event){
		if (contentRenderer != null) {
			// Starts a download for every id in file_list, each named by the "file_name_" + id
			// entry in file_info.
			int fileSize = detailApi.getFile_list().size();
			for (int i = 0; i < fileSize; i++) {
				contentRenderer.downloadFile((String) detailApi.getFile_list().get(i),
						(String) detailApi.getFile_info().get("file_name_" + (String) detailApi.getFile_list().get(i)));
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(JSEvent event){
		if (event.fromActivityId == 3) {
		}
	}

	/**
	 * True for the post's author, and for any user whose post permission is not -1.
	 */
	public boolean canManage() {
		return PrefsHelper.getInstance().getSUdid().equals(detailApi.getUid()) || detailApi.getPm() != -1;
	}

    /**
     * Sends the share-level request with the post's kind, id, author and current flag. Nothing is
     * sent until the author's uid is known.
     */
    public void submitPostAction() {
        if (detailApi != null && detailApi.getUid() != null) {
            ApiClient.getForumApi()
                    .shareLevelPost(PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getSId(),
                            detailApi.getKind_id(), detailApi.getPost_id(), detailApi.getUid(), detailApi.getFlag())
                    .compose(SchedulerTransformers.applySchedulers())
                    .subscribe(new SharePointsSubscriber(this));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
		// An intent extra publish_date_service of 1 shows the publish-success dialog. The intent
		// is not changed here, so the dialog appears on every start while that extra stays.
		int flag=getIntent().getIntExtra("publish_date_service",0);
		if (flag==1){
            AuthPhoneDialog publishDateDialog=new AuthPhoneDialog();
            publishDateDialog.setLayoutId(R.layout.dialog_publish_success).setViewBinder(new PublishDateDismissListener(this)).show(getSupportFragmentManager(),"PublishDateDialog");
        }
    }
}
