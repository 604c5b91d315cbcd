package com.eltevio.dgc.pay;

import android.os.Build;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.activity.arrival.ArrivalPayHelper;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.channel.date.widget.FriendlyCustomTitleLayout;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.api.PostsDetailsApi;
import com.eltevio.dgc.entity.event.ArrivalEvent;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.common.RewardView;
import com.waychel.tools.log.Logger;
import com.waychel.tools.util.StatusBarTintManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import selnotia.gamecommunity.R;

/**
 * 打赏
 */
public class RewardTopicActivity extends BaseFragmentActivity implements ArrivalPayHelper.PayResultCallback {

    private TextView userName;
    private ImageView userIcon;
    PostsDetailsApi postDetails;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_reward_topic);
    }

    @Override
    protected void initViews() {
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

        FriendlyCustomTitleLayout customTitleLayout = (FriendlyCustomTitleLayout) findViewById(R.id.custom_title_layout);
        customTitleLayout.setBackground(R.color.color_df3c3c);
        customTitleLayout.setTitleColor(getResources().getColor(R.color.white));
        customTitleLayout.setupTitle();
        customTitleLayout.setupButtons();
        customTitleLayout.setTitle(getString(R.string.oc_reward));

        customTitleLayout.getLeftBtn().setBackgroundResource(R.drawable.w_back_title_normal);
        RewardView reward_view = (RewardView) findViewById(R.id.reward_view);

        reward_view.setOnRewardClickListener(new RewardView.OnRewardClickListener() {
            @Override
            public void onReward(int kindType, int value) {
            }
        });
        userIcon = (ImageView) findViewById(R.id.iv_user);
        userName = (TextView) findViewById(R.id.tv_name);
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        postDetails = getIntent().getParcelableExtra("57");
        if (postDetails != null) {
            if (postDetails.getTx_id() != null && !postDetails.getTx_id().equals("0")) {
                String imgUrl = ImageUrlBuilder.build(RewardTopicActivity.this, R.string.comm_cut_img_url,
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
                Glide.with(this).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(userIcon);
            }
            userName.setText(postDetails.getUser_name());
        }


    }


    @Override
    public void callBack(boolean result) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ArrivalEvent event) {
        finish();
    }


}
