/*
 * Drives the invite-and-share screen: it builds an encoded invite link, shows it as a QR code,
 * fills the reward text and invite history, and offers copy, platform, SMS and system-share
 * actions. initViews wires the views and the two-binder record adapter. initData builds the link
 * and starts two Rx chains. One makes the QR code through QrCodeOnSubscribe. The other goes from
 * app info to invite settings to the record list, through AppInfoToScoreFunc, ScoreToRecordFunc
 * and InviteRecordSubscriber. Those helpers write straight into this activity's package-visible
 * fields, so those fields are shared state. Scrolling fades in the title bar, and the settings
 * popup reports a newly saved score back through onScoreSet.
 */
package com.eltevio.dgc.personal.invite_share;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.JsonObject;
import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.api.lifecycle.ActivityEvent;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.ChannelTitle;
import com.eltevio.dgc.entity.InviteRecord;
import com.eltevio.dgc.main.channel.multitype.ChannelDataSource;
import com.eltevio.dgc.main.channel.multitype.MultiTypeAdapter;
import com.eltevio.dgc.util.DrawableUtil;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.dgc.util.share.ShareHelper;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import selnotia.widget.LoadingDialog;
import com.eltevio.jni.SMSCodeJni;

import java.util.Locale;

import selnotia.gamecommunity.R;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 邀请分享
 */
public class InviteToShareActivity extends BaseFragmentActivity implements NestedScrollView.OnScrollChangeListener, View.OnClickListener, InviteSharePopup.ScoreSetListener {


    private ImageView backButton;
    ImageView qrImage;
    private TextView settingButton;
    private View backgroundView;
    private RecyclerView recordList;
    private TextView wechatButton;
    private TextView momentButton;
    private TextView qqButton;
    private TextView smsButton;
    private TextView moreButton;
    private TextView appNameText;
    private ClipboardManager clipboardManager;
    /**
     * Holds the invite description written by AppInfoToScoreFunc. Copying, SMS and platform
     * sharing all read its current text, so before that response arrives they use whatever the
     * layout shows.
     */
    TextView copyText;
    private TextView scoreText, titleText;
    private InviteSharePopup sharePopup;
    private com.nineoldandroids.animation.ArgbEvaluator argbEvaluator;
    private NestedScrollView scrollView;
    private TextView copyLinkText, mainTitleText;

    /**
     * Invite link built in initData; read by QrCodeOnSubscribe and by every share action.
     */
    String shareUrl;
    /**
     * Invitee reward set by ScoreToRecordFunc from to_integ (0 when empty) and handed to the
     * settings popup as its starting value; it stays 0 until that response arrives.
     */
    int score;
    TextView inviteText;
    MultiTypeAdapter recordAdapter;
    /**
     * Backing list of the record adapter: one ChannelTitle header followed by the RecordBean rows
     * that InviteRecordSubscriber appends.
     */
    ChannelDataSource adapterData;


    @Override
    protected void initContentView() {
        // 设置状态栏颜色
        ThemeUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.xn_title_bg_color));
        setContentView(R.layout.activity_invite);
    }

    @Override
    protected void initViews() {
        settingButton = (TextView) findViewById(R.id.tv_setting);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backgroundView = findViewById(R.id.background_view);
        recordList = (RecyclerView) findViewById(R.id.ry_record);

        moreButton = (TextView) findViewById(R.id.tv_more);
        smsButton = (TextView) findViewById(R.id.tv_sms);
        qqButton = (TextView) findViewById(R.id.tv_qq);
        momentButton = (TextView) findViewById(R.id.tv_moment);
        wechatButton = (TextView) findViewById(R.id.tv_wechat);
        appNameText = (TextView) findViewById(R.id.tv_app_name);
        qrImage = (ImageView) findViewById(R.id.iv_code);
        copyText = (TextView) findViewById(R.id.tv_copy);
        inviteText = (TextView) findViewById(R.id.tv_invite);
        scoreText = (TextView) findViewById(R.id.tv_score);
        titleText = (TextView) findViewById(R.id.tv_title);
        // 积分设置入口仅在模式为 -2 或 0 时显示
        int mode = PrefsHelper.getInstance().getSPm();
        settingButton.setVisibility(mode == -2 || mode == 0 ? View.VISIBLE : View.GONE);

        mainTitleText = (TextView) findViewById(R.id.tv_main_title);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        copyLinkText = (TextView) findViewById(R.id.tv_copy_link);
        settingButton.setOnClickListener(this);
        copyLinkText.setOnClickListener(this);
        wechatButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        smsButton.setOnClickListener(this);
        momentButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        scrollView.setOnScrollChangeListener(this);
        scrollView.setSmoothScrollingEnabled(true);
        // The title bar background starts fully transparent, matching scroll position 0 in
        // onScrollChange.
        ViewCompat.setAlpha(backgroundView, 0F);
        // White matches the tint onScrollChange computes at the top, where the fade fraction is 0.
        backButton.setBackgroundDrawable(DrawableUtil.tint(ContextCompat.getDrawable(this, R.drawable.w_back_title_click), Color.WHITE));

        adapterData = new ChannelDataSource();
        recordAdapter = new MultiTypeAdapter(adapterData, 2);
        // Header rows and record rows use different binders, chosen by the item's class.
        recordAdapter.registerBinder(ChannelTitle.class, new ChannelTitleAdapter());
        recordAdapter.registerBinder(InviteRecord.RecordBean.class, new InviteRecordAdapter());
        recordList.setItemAnimator(new DefaultItemAnimator());
        recordList.addItemDecoration(new RecordDividerDecoration(this, 0));
        recordList.setLayoutManager(new RecordLayoutManager(this, this));
        recordList.setAdapter(recordAdapter);

    }

    @Override
    protected void initData() {
        argbEvaluator = new com.nineoldandroids.animation.ArgbEvaluator();
        SMSCodeJni smsCodeJni = new SMSCodeJni();

        JsonObject param = new JsonObject();
        param.addProperty("uid", PrefsHelper.getInstance().getSUdid());
        param.addProperty("user_name", PrefsHelper.getInstance().getUdidUserName());
        // The uid and user name go in as JSON and come back from native code as an encoded string,
        // which becomes the link's key parameter.
        String content = smsCodeJni.getRequestParams(this, param.toString());

        titleText.setText(String.format(Locale.CHINESE, "邀请小伙伴加入“%s”,当TA注册后", getString(R.string.app_name)));
        appNameText.setText(String.format(Locale.CHINESE, "直接扫描二维码\n下载“%s”", getString(R.string.app_name)));
        // Must be assigned before loadScoreInfo runs, because the QR code encodes this field.
        shareUrl = String.format(Locale.CHINESE, "http://%s.invite.example/invite/wap_invite.php?key=%s", PrefsHelper.getInstance().getAppName(), content);

        // Added first so the header stays above the records appended later.
        adapterData.add(new ChannelTitle(""));

        loadScoreInfo();
        loadInviteRecords();//获取邀请列表

    }

    /**
     * 加载分享记录
     */
    private void loadInviteRecords() {
        final LoadingDialog loadingDialog = new LoadingDialog(this);

        // Each step needs the previous response: app info, then invite settings, then the record
        // list. Both flatMaps come after observeOn with the main thread, because their functions
        // write to views. A failed step returns Observable.error, which skips the remaining steps
        // and reaches the subscriber's onError. The chain is bound to DESTROY, and doOnSubscribe
        // shows the loading dialog that the subscriber later dismisses.
        ApiClient.getMainApi()
                .getAppInfo(PrefsHelper.getInstance().getAppKind())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new AppInfoToScoreFunc(this))
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new ScoreToRecordFunc(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerTransformers.ioMainDelayError())
                .doOnSubscribe(new ShowLoadingAction(this, loadingDialog))
                .subscribe(new InviteRecordSubscriber(this, loadingDialog));


    }

    /**
     * 高亮积分显示
     */
    void highlightScore(String score, String message) {
        // Colors two runs of the message at offsets fixed by the template "你将获得%s积分，对方将获得%s积分":
        // the prefix 你将获得 is 4 chars and the middle 积分，对方将获得 is 8. For score "20", the spans cover
        // [4,6) and [14,16). The message must follow that template, and both numbers must have
        // score's length. Otherwise other characters are colored, or setSpan throws if an end
        // passes the message length.
        SpannableStringBuilder builder = new SpannableStringBuilder(message);
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_f94f53));
        ForegroundColorSpan redSpan1 = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_f94f53));
        builder.setSpan(redSpan, 4, 4 + score.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(redSpan1, 4 + score.length() + 8, 4 + score.length() + 8 + score.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        scoreText.setText(builder);
    }

    /**
     * 加载二维码
     */
    private void loadScoreInfo() {
        // SchedulerTransformers.computationMain sets the threads. The bitmap goes to
        // ShowQrCodeAction and any error goes to QrCodeErrorAction, and the subscription ends on
        // DESTROY.
        Observable.create(new QrCodeOnSubscribe(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerTransformers.computationMain())
                .subscribe(new ShowQrCodeAction(this), new QrCodeErrorAction(this));
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void copyShareLink() {
        // The clipboard service is fetched on the first copy and kept for later ones.
        if (clipboardManager == null) {
            clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        }
        // The description is copied with the link appended directly after it, with no separator in
        // between.
        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", copyText.getText().toString() + shareUrl));

    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Past 500 px only the background is forced opaque; the tint colors keep the value from
        // the last event at or below 500.
        if (scrollY > 500) {
            if (ViewCompat.getAlpha(backgroundView) != 1F) {
                ViewCompat.setAlpha(backgroundView, 1F);
            }
        } else {
            // Fraction of the 500 px fade: scrollY 250 gives 0.5, so the back icon, settings text
            // and title are tinted halfway from white to black, and the background is half opaque.
            float percent = scrollY * 1f / 500;
            int color = ((Integer) argbEvaluator.evaluate(percent, Color.WHITE, Color.BLACK)).intValue();
            backButton.setBackgroundDrawable(DrawableUtil.tint(ContextCompat.getDrawable(this, R.drawable.w_back_title_click), color));
            settingButton.setTextColor(color);
            mainTitleText.setTextColor(color);
            ViewCompat.setAlpha(backgroundView, percent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_copy_link:
                copyShareLink();
                showToast("复制成功～");
                break;
            case R.id.tv_wechat:
                shareToPlatform(Wechat.NAME);
                break;
            case R.id.tv_moment:
                shareToPlatform(WechatMoments.NAME);
                break;
            case R.id.tv_qq:
                shareToPlatform(QQ.NAME);
                break;
            case R.id.tv_sms:
                // An sms: URI with no recipient opens a messaging app with the body set to the
                // description plus the link.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("sms:"));
                intent.putExtra("sms_body", copyText.getText().toString() + shareUrl);
                startActivity(intent);
                break;
            case R.id.tv_more:
                // The system chooser shares only the link, with the app name as both subject and
                // chooser title.
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
                startActivity(Intent.createChooser(shareIntent, getString(R.string.app_name)));
                break;
            case R.id.tv_setting:
                // The popup is created on the first tap and then reused; this activity is passed
                // for both arguments and implements ScoreSetListener.
                if (sharePopup == null) {
                    sharePopup = new InviteSharePopup(this, this);
                }
                // Opens anchored to the tapped button with the current score.
                sharePopup.show(v, score);
                break;
        }
    }

    /**
     * 分享到指定平台
     */
    private void shareToPlatform(String platform) {
        // The title is the user name, then 邀请你加入, then the app name; the link is shareUrl, and the
        // text is the current description. The remaining arguments are fixed.
        ShareHelper.share(this, PrefsHelper.getInstance().getUdidUserName() +
                "邀请你加入" + getString(R.string.app_name), shareUrl, copyText.getText().toString(), null, platform, true, true, null, null, null);
    }

    @Override
    public void onScoreSet(int points) {
        // After a successful save, the same value fills both numbers, which satisfies
        // highlightScore's equal-length rule; e.g. 15 gives "你将获得15积分，对方将获得15积分" with both 15s
        // colored.
        this.highlightScore(String.valueOf(points), String.format(Locale.CHINESE, "你将获得%d积分，对方将获得%d积分", points, points));
    }
}
