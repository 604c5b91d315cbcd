/*
 * A reward screen for a post's author: the user picks one of five amount tiers, sets a count, and
 * submits to a payment detail page. The post is read from the launching Intent, and its author's
 * avatar and name are shown. Clicks are routed through one onClick switch. That switch keeps
 * rewardAmount, rewardType, the highlighted tier icon and the count field in step, and
 * selectedViewId remembers the last tier tapped. Submitting builds an order from the count and
 * tier, opens the payment page and closes this screen. The activity stays registered on EventBus
 * from onStart to onDestroy, and an ArrivalEvent closes it.
 */
package com.eltevio.dgc.pay;

import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.activity.PayDetailPageActivity;
import com.eltevio.dgc.activity.arrival.ArrivalPayHelper;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.channel.date.widget.FriendlyCustomTitleLayout;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.api.PostsDetailsApi;
import com.eltevio.dgc.entity.api.UnifiedOrderInfoApi;
import com.eltevio.dgc.entity.event.ArrivalEvent;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.ShapeImageView;
import com.waychel.tools.log.Logger;
import com.waychel.tools.util.StatusBarTintManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import selnotia.gamecommunity.R;

public class RewardTopicActivity2 extends BaseFragmentActivity implements View.OnClickListener, ArrivalPayHelper.PayResultCallback {

    private ImageView yuanIcon;
    private ImageView tenIcon;
    private ImageView hundredIcon;
    private ImageView thousandIcon;
    private ImageView wanIcon;
    private ImageView currentTypeIcon;
    TextView surePayButton;
    private EditText messageInput;
    private EditText numberInput;
    /**
     * The per-unit amount of the current tier (1, 10, 100, 1000 or 10000). It is only used to
     * build the button text; the order itself sends the count and rewardType.
     */
    int rewardAmount = 1;
    private TextView userNameView;
    private ShapeImageView userIconView;
    private PostsDetailsApi postDetails;
    /**
     * Tier code from 1 to 5, matching the tiers in onClick order; it is sent in the order as a
     * string.
     */
    private int rewardType = 1;
    /**
     * Starts as the 1-yuan icon's id, so the first tap on that icon keeps the typed count instead
     * of resetting it.
     */
    private int selectedViewId ;

    @Override
    protected void initContentView() {
        // Status and navigation bar tinting is only applied from KitKat up. A failure while
        // setting the colour is logged and does not stop setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarTintManager tintManager = new StatusBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            try {
                tintManager.setStatusBarTintColor(getResources().getColor(R.color.color_df3c3c));
            } catch (Exception e) {
                Logger.error(e.getMessage(), e);
            }
        }

        setContentView(R.layout.activity_reward_topic2);
    }

    @Override
    protected void initViews() {
        FriendlyCustomTitleLayout customTitleLayout = (FriendlyCustomTitleLayout) findViewById(R.id.custom_title_layout);
        customTitleLayout.setBackground(R.color.color_df3c3c);
        customTitleLayout.setTitleColor(getResources().getColor(R.color.white));
        customTitleLayout.setupTitle();
        customTitleLayout.setupButtons();
        customTitleLayout.setTitle(getString(R.string.oc_reward2));
        customTitleLayout.getLeftBtn().setBackgroundResource(R.drawable.w_back_title_normal);
        messageInput = (EditText) findViewById(R.id.et_msg);
        yuanIcon = (ImageView) findViewById(R.id.iv_reward_yuan);
        tenIcon = (ImageView) findViewById(R.id.iv_reward_ten);
        hundredIcon = (ImageView) findViewById(R.id.iv_reward_hundred);
        thousandIcon = (ImageView) findViewById(R.id.iv_reward_thousand);
        wanIcon = (ImageView) findViewById(R.id.iv_reward_wan);
        userIconView = (ShapeImageView) findViewById(R.id.iv_user_icon);
        currentTypeIcon = (ImageView) findViewById(R.id.iv_cur_reward_type);
        TextView tv_add_num = (TextView) findViewById(R.id.tv_add_num);
        surePayButton = (TextView) findViewById(R.id.tv_sure_pay);
        userNameView = (TextView) findViewById(R.id.tv_user_name);
        yuanIcon.setOnClickListener(this);
        tenIcon.setOnClickListener(this);
        hundredIcon.setOnClickListener(this);
        thousandIcon.setOnClickListener(this);
        wanIcon.setOnClickListener(this);
        tv_add_num.setOnClickListener(this);
        surePayButton.setOnClickListener(this);
        yuanIcon.setSelected(true);
        selectedViewId = yuanIcon.getId();
        numberInput = (EditText) findViewById(R.id.tv_num);
        // The watcher has empty bodies, so typing in the count field does not update rewardAmount
        // or the button text.
        numberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        // The post arrives as a Parcelable under the key "57". If it is missing, the avatar and
        // name stay unset.
        postDetails = getIntent().getParcelableExtra("57");
        if (postDetails != null) {
            // The avatar is only loaded when the post has a tx_id other than "0". The image URL
            // combines that id with app, session and location values from PrefsHelper.
            if (postDetails.getTx_id() != null && !postDetails.getTx_id().equals("0")) {
                String imgUrl = ImageUrlBuilder.build(RewardTopicActivity2.this, R.string.comm_cut_img_url,
                        postDetails.getTx_id(),
                        PrefsHelper.getInstance().getAppName(),
                        PrefsHelper.getInstance().getOcId(),
                        PrefsHelper.getInstance().getOcSId(),
                        PrefsHelper.getInstance().getSId(),
                        PrefsHelper.getInstance().getSUdid(),
                        PrefsHelper.getInstance().getAppKind(),
                        PrefsHelper.getInstance().getSIbgVer(),
                        PrefsHelper.getInstance().getNetStatus(),
                        PrefsHelper.getInstance().getLatitude(),
                        PrefsHelper.getInstance().getAddress(),
                        PrefsHelper.getInstance().getLongitude(),
                        Constants.XQ_INNER_VER,
                        "selnotia_gamecommunity");
                // Glide loads the image into the avatar view, with DiskCacheStrategy.RESULT
                // caching the transformed result on disk.
                Glide.with(RewardTopicActivity2.this).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.RESULT).into(userIconView);
            }
            userNameView.setText(postDetails.getUser_name());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_reward_yuan: // 一块钱
                rewardAmount = 1;
                rewardType = 1;
                // Tapping the tier that is already selected keeps the current count; switching to
                // a different tier resets the count to "1". The other four tier cases follow the
                // same pattern.
                String oldNum = v.getId() == selectedViewId ? numberInput.getText().toString() : "1";
                numberInput.setText(oldNum);
                // The button shows only the tier's unit amount, for example "赞赏10元" for the 10
                // tier, whatever the count field holds.
                surePayButton.setText("赞赏" + rewardAmount + "元");
                yuanIcon.setSelected(true);
                tenIcon.setSelected(false);
                hundredIcon.setSelected(false);
                thousandIcon.setSelected(false);
                wanIcon.setSelected(false);
                currentTypeIcon.setImageResource(R.drawable.candy_uncircle);
                // Saving the id is what lets the next tap on this same icon keep the count.
                selectedViewId = v.getId();
                break;

            case R.id.iv_reward_ten: // 十块钱
                rewardAmount = 10;
                rewardType = 2;
                String oldNum2 = v.getId() == selectedViewId ? numberInput.getText().toString() : "1";
                numberInput.setText(oldNum2);
                surePayButton.setText("赞赏" + rewardAmount + "元");
                tenIcon.setSelected(true);
                yuanIcon.setSelected(false);
                hundredIcon.setSelected(false);
                thousandIcon.setSelected(false);
                wanIcon.setSelected(false);
                currentTypeIcon.setImageResource(R.drawable.flower_uncircle);
                selectedViewId = v.getId();
                break;
            case R.id.iv_reward_hundred: // 一百块钱
                rewardAmount = 100;
                rewardType = 3;
                String oldNum3 = v.getId() == selectedViewId ? numberInput.getText().toString() : "1";
                numberInput.setText(oldNum3);
                surePayButton.setText("赞赏" + rewardAmount + "元");
                hundredIcon.setSelected(true);
                yuanIcon.setSelected(false);
                tenIcon.setSelected(false);
                thousandIcon.setSelected(false);
                wanIcon.setSelected(false);
                currentTypeIcon.setImageResource(R.drawable.diamond_uncircle);
                selectedViewId = v.getId();
                break;
            case R.id.iv_reward_thousand: // 一千块钱
                rewardAmount = 1000;
                rewardType = 4;
                String oldNum4 = v.getId() == selectedViewId ? numberInput.getText().toString() : "1";
                numberInput.setText(oldNum4);
                surePayButton.setText("赞赏" + rewardAmount + "元");
                thousandIcon.setSelected(true);
                hundredIcon.setSelected(false);
                yuanIcon.setSelected(false);
                tenIcon.setSelected(false);
                wanIcon.setSelected(false);
                currentTypeIcon.setImageResource(R.drawable.car_uncircle);
                selectedViewId = v.getId();
                break;
            case R.id.iv_reward_wan: // 一万块钱
                rewardAmount = 10000;
                rewardType = 5;
                String oldNum5 = v.getId() == selectedViewId ? numberInput.getText().toString() : "1";
                numberInput.setText(oldNum5);
                surePayButton.setText("赞赏" + rewardAmount + "元");
                wanIcon.setSelected(true);
                hundredIcon.setSelected(false);
                yuanIcon.setSelected(false);
                tenIcon.setSelected(false);
                thousandIcon.setSelected(false);
                currentTypeIcon.setImageResource(R.drawable.airplane_uncircle);
                selectedViewId = v.getId();
                break;
            // An empty field counts as 0, so the first tap gives 1.
            case R.id.tv_add_num: // 加一
                if (TextUtils.isEmpty(numberInput.getText().toString())) {
                    numberInput.setText("0");
                }
                int n = Integer.parseInt(numberInput.getText().toString());
                numberInput.setText((n + 1) + "");
                // The count and the button text both use n + 1. For example, n = 2 on the 100 tier
                // gives "3" and "赞赏300元".
                surePayButton.setText("赞赏" + (n + 1) * rewardAmount + "元");
                break;
            case R.id.tv_sure_pay:// 提交金额，跳转到支付页面
                // Only an empty field gets the "请输入金额~" toast. A count of zero or below falls
                // through to the "金额出错" toast instead.
                if (TextUtils.isEmpty(numberInput.getText().toString())) {
                    showToast("请输入金额~");
                } else {
                    // money is the count of units, not yuan. It is passed on with rewardType, and
                    // the receiving side works out the total from both.
                    int money = Integer.parseInt(numberInput.getText().toString());
                    if (money > 0) {
                        Intent intent = new Intent(this, PayDetailPageActivity.class);
                        // The order uses type 4 with the post id, count and tier. It also carries
                        // two chat path strings: one built from the app name, this device's udid
                        // and user name, the other from the post author's uid and name.
                        UnifiedOrderInfoApi orderInfo = new UnifiedOrderInfoApi(4, postDetails.getPost_id(), money + "", rewardType + "",
                                0, "http://chat.example/app/" + PrefsHelper.getInstance().getAppName() + "/chat/" +
                                PrefsHelper.getInstance().getSUdid() +
                                "/" + PrefsHelper.getInstance().getUdidUserName(), "http://chat.example/app/" + PrefsHelper.getInstance().getAppName() + "/chat/"
                                + postDetails.getUid() + "/" + postDetails.getUser_name(), null);
                        intent.putExtra("current_trade_inof", orderInfo);
                        startActivity(intent);
                        // finish runs right after the payment page starts, so going back skips
                        // this screen. overridePendingTransition then applies the slide animation
                        // to that switch.
                        finish();
                        overridePendingTransition(R.anim.s_right_in,R.anim.s_left_out);
                    } else {
                        Toast.makeText(this, "金额出错", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Registration is guarded because onStart runs on every return to the foreground, and
     * registering the same subscriber twice is not allowed in EventBus.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Any ArrivalEvent posted while the activity is registered closes it, delivered on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ArrivalEvent event) {
        finish();
    }

    /**
     * The ArrivalPayHelper callback only logs the outcome; the screen does not change.
     */
    @Override
    public void callBack(boolean isSuccess) {
        Logger.info("RewardTopicActivity2 -> callBack: -------------  isSuccess : " + isSuccess);
    }


}
