/*
 * Shows the rewards earned from invitations and lets the user share the invite again. initViews
 * reads three intent extras (a poster image path, a reward summary and a group name) and fills in
 * the cash and points totals. It also pages between an InviteRegisterFragment and an
 * InviteOpenVipFragment, and initData loads reward data for RewardsApiCallback. The balance and
 * points links post an account-list request. The continue-share button opens a six-item share
 * popup, and shareTo builds an OnekeyShare according to shareMode and the chosen platform.
 */
package com.eltevio.dgc.activity;

import android.os.Build;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.ItemEntity;
import com.eltevio.dgc.entity.api.InviteAllRewardApi;
import com.eltevio.dgc.fragment.InviteOpenVipFragment;
import com.eltevio.dgc.fragment.InviteRegisterFragment;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.dgc.util.request.ApiRequest;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.util.share.ShareCallback;
import selnotia.widget.LoadingDialog;
import com.waychel.tools.log.Logger;
import com.waychel.tools.util.StatusBarTintManager;
import selnotia.gamecommunity.R;
import selnotia.widget.GalleryPopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 幸运邀邀奖励详情
 */

public class LuckyInviteRewardsDetailsActivity extends BaseFragmentActivity implements View.OnClickListener{


    /**
     * Page 0 is the InviteRegisterFragment and page 1 the InviteOpenVipFragment; onClick relies on
     * this order when the two tab containers call setCurrentItem.
     */
    private ViewPager viewPager;
    TextView alreadyRegisterText, openVipText;
    View line1, line2;
    TextView curRankText;
    LoadingDialog loadingDialog;
    GalleryPopupWindow shareDialog;
    private FrameLayout titleBar;

    /**
     * Comes from the "extra_data" extra and is used as the poster image in poster mode, and as the
     * Weibo image when the file exists.
     */
    private String shareImagePath;
    /** 分享模式  1 海报  2 链接  **/
    private int shareMode = 1;
    /**
     * Comes from the "extra_data_three" extra and is concatenated into the share title, so a
     * missing extra appears there as the text null.
     */
    private String groupName;

    @Override
    protected void initContentView() {
        // Tinting happens only on KitKat and later, and before setContentView. The second
        // ThemeUtil call runs only if the first returns false, and black is used when neither
        // returns true.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarTintManager tintManager = new StatusBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            if(ThemeUtil.setStatusBarDarkMode(this, true) || ThemeUtil.setStatusBarDarkIcon(this, true)) {
                tintManager.setTintResource(R.color.xn_title_bg_color);
            }else{
                tintManager.setTintResource(R.color.black);
            }
        }

        setContentView(R.layout.activity_lucky_invite_reward_details);
    }

    @Override
    protected void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.vp_detail_container);
        List<Fragment> fragments = new ArrayList<>(2);
        titleBar = (FrameLayout) findViewById(R.id.rl_title_bar);
        fragments.add(InviteRegisterFragment.newInstance());
        fragments.add(InviteOpenVipFragment.newInstance());
        shareImagePath = getIntent().getStringExtra("extra_data");
        // Required extra: the money and integral fields are read directly below, so launching
        // without "extra_data_two" throws a NullPointerException.
        InviteAllRewardApi inviteReward = getIntent().getParcelableExtra("extra_data_two");
        groupName = getIntent().getStringExtra("extra_data_three");
        viewPager.setAdapter(new RewardsPagerAdapter(this, getSupportFragmentManager(), fragments));
        alreadyRegisterText = (TextView) findViewById(R.id.tv_already_register);
        openVipText = (TextView) findViewById(R.id.tv_open_vip);
        line1 = findViewById(R.id.view_line1);
        line2 = findViewById(R.id.view_line2);
        TextView moneyText = (TextView) findViewById(R.id.tv_money_reward);
        curRankText = (TextView) findViewById(R.id.tv_cur_rank);
        // Example: money 5 renders as "现金奖励: 5元".
        moneyText.setText("现金奖励: " + inviteReward.money + "元");
        ((TextView)findViewById(R.id.tv_integral_reward)).setText("积分奖励: " + inviteReward.integral + "积分");
        findViewById(R.id.tv_balance_detail).setOnClickListener(this);
        findViewById(R.id.tv_integral_detail).setOnClickListener(this);
        findViewById(R.id.fl_container1).setOnClickListener(this);
        findViewById(R.id.fl_container2).setOnClickListener(this);
        findViewById(R.id.tv_continue_share).setOnClickListener(this);
        curRankText.setOnClickListener(new CurRankClickListener(this));
        viewPager.addOnPageChangeListener(new RewardsPageChangeListener(this));
    }

    @Override
    protected void initData() {
        // bindToLifecycle ties the subscription to this activity's lifecycle before
        // RewardsApiCallback gets the reply.
        ApiClient.getMainApi().getInviteReward().compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle()).subscribe(new RewardsApiCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.fl_container1:
                viewPager.setCurrentItem(0);
                break;
            case R.id.fl_container2:
                viewPager.setCurrentItem(1);
                break;
            // Balance details ask for the account list with type 1 and points details with type 0;
            // the type only travels on to AccountListCallback.
            case R.id.tv_balance_detail:
                requestAccountList(1);
                break;
            case R.id.tv_integral_detail:
                requestAccountList(0);
                break;
            case R.id.tv_continue_share:
                showShareDialog();
                break;
            default:
                break;
        }
    }

    /**
     * One LoadingDialog is created on first use and reused on later calls. It is shown before the
     * POST, whose only form field is app_kind, and the reply goes to AccountListCallback with the
     * type.
     */
    protected void requestAccountList(int type) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoading("正在跳转中...");
        String url = ImageUrlBuilder.build(LuckyInviteRewardsDetailsActivity.this, R.string.account_list_url);
        new ApiRequest(new AccountListCallback(this, type))
                .post(url, false,
                        "app_kind", PrefsHelper.getInstance().getAppKind()
                );
    }

    private void initShareItems() {
        // Six labels are matched by position to the six drawables below; this order is the order
        // in which items are handed to the popup.
        final String[] itemNames = new String[] {
                getString(R.string.xn_friend_circle), getString(R.string.xn_wechat_friend), getString(R.string.xn_qq_zone)
                , getString(R.string.xn_qq_friend), getString(R.string.xn_wei_bo), getString(R.string.more)
        };

        Integer[] itemDrawableIds = new Integer[] { R.drawable.share_friend_ship, R.drawable.share_wechat,
                R.drawable.share_q_zone, R.drawable.share_qq, R.drawable.share_weibo, R.drawable.share_more_info
        };

        List<ItemEntity> shareItems = new ArrayList<>();
        // The loop runs over itemNames, so a name without a matching drawable throws
        // ArrayIndexOutOfBoundsException, while an extra drawable is ignored.
        for (int i = 0; itemNames.length > i; i++) {
            ItemEntity e = new ItemEntity();
            e.setItemName(itemNames[i]);
            e.setDrawableId(itemDrawableIds[i]);
            shareItems.add(e);
        }

        shareDialog.updateTopItems(shareItems);
        shareDialog.setTopItemClickListener(new ShareItemClickListener(this));
    }


    public void showShareDialog() {
        // A new popup is built on every call, so items and listener are set again each time.
        // titleBar must already be bound by initViews because the popup is anchored to it.
        shareDialog = new GalleryPopupWindow(this, 3);
        initShareItems();
        shareDialog.showAt(titleBar);
    }

    void shareTo(String platform, boolean showEditPage, boolean onlyOnekeyShare) {
        shareTo(platform, showEditPage, onlyOnekeyShare, "http://" + PrefsHelper.getInstance().getAppName() + ".social.example");
    }

    public void shareTo(String platform, boolean showEditPage, boolean onlyOnekeyShare, String postUrl) {
        Logger.debug("--------------------------------- postUrl: " +  postUrl);
        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(!showEditPage);
        if (platform != null) {
            oks.setPlatform(platform);
        }

        oks.disableSSOWhenAuthorize();
        // Text, title and links are skipped only for QQ in poster mode. For example, QQ with
        // shareMode 1 evaluates false || false and skips the block, while QQ with shareMode 2
        // enters it.
        if(!QQ.NAME.equals(platform) || shareMode == 2) {
            oks.setText("邀请注册最高领100元红包。");
            oks.setTitle("邀请你加入【" + groupName + "】社群哦");
            oks.setTitleUrl(postUrl);
            oks.setSite(getString(R.string.app_name));
            oks.setSiteUrl(postUrl);
        }
        // Poster mode sends the local image with share type 2. Link mode sets share type 4 and the
        // URL for every platform except Weibo, which keeps only the title and site URLs set above.
        if(shareMode == 1) {
            oks.setImagePath(shareImagePath);
            oks.setShareType(2);
        }else {
            if(!SinaWeibo.NAME.equals(platform)){
                oks.setShareType(4);
                oks.setUrl(postUrl);
            }
        }
        // A null, empty or non-numeric stored value throws and is ignored. If only the longitude
        // fails, the latitude set just before stays on the share.
        try {
            oks.setLatitude(Float.parseFloat(PrefsHelper.getInstance().getLatitude()));
            oks.setLongitude(Float.parseFloat(PrefsHelper.getInstance().getLongitude()));
        } catch (Exception e) {
            // no usable location: share without it
        }
        oks.setCallback(new ShareCallback(this));
        oks.setShareContentCustomizeCallback(new ShareContentCallback(this));
        // For Weibo the image is attached whenever the file exists, in link mode too. new File
        // throws a NullPointerException if shareImagePath is null.
        if (SinaWeibo.NAME.equals(platform)) {
            File appLogo = new File(shareImagePath);
            if (appLogo.exists()) {
                oks.setImagePath(appLogo.getAbsolutePath());
            }
            oks.show(this);
        } else {
            oks.show(this);
        }
    }
}
