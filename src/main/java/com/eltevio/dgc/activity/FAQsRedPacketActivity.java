/*
 * Shows a red packet detail page whose wording depends on the integer extra "extra_show_type".
 * When it is 1 or 2, the page plays a cash sound, hides the pay button and lets the hint text lead
 * to the wallet screen. Otherwise the pay button can open a payment page for the question id and
 * amount passed in as extras. initSoundPool creates the pool and registers a load-complete
 * listener that calls playSound, so playback starts only after the audio has loaded.
 */
package com.eltevio.dgc.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.activity.wallet.PointsDetailsActivity;
import com.eltevio.dgc.entity.api.UnifiedOrderInfoApi;
import com.eltevio.dgc.util.ThemeUtil;
import com.waychel.tools.util.StatusBarTintManager;
import selnotia.gamecommunity.R;

public class FAQsRedPacketActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Question id and amount from the starting intent, both kept for the payment order built in
     * onClick.
     */
    private String qaId;
    private String money;
    private SoundPool soundPool;// 声音池
    private int soundId;// 播放ID

    @Override
    protected void initContentView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarTintManager tintManager = new StatusBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            if (ThemeUtil.setStatusBarDarkMode(this, true) || ThemeUtil.setStatusBarDarkIcon(this, true)) {
                tintManager.setStatusBarTintResource(R.color.xn_title_bg_color);
            } else {
                tintManager.setStatusBarTintResource(R.color.black);
            }
        }
        setContentView(R.layout.activity_faqs_red_packet);
    }

    @Override
    protected void initViews() {
        //获取类型   红包是收的，还是发的 来展示不同页面
        int redShowType = getIntent().getIntExtra("extra_show_type", 0);
        qaId = getIntent().getStringExtra("extra_qa_id");
        money = getIntent().getStringExtra("extra_money");
        //返回
        findViewById(R.id.iv_back).setOnClickListener(this);
        //红包类型
        TextView redTypeTV = (TextView) findViewById(R.id.tv_red_type);
        //支付
        TextView payMoneyTV = (TextView) findViewById(R.id.tv_pay_money);
        //红包金额
        TextView redPacketMoney = (TextView) findViewById(R.id.tv_red_packet_money);
        //支付
        payMoneyTV.setOnClickListener(this);
        //标题
        TextView titleTV = (TextView) findViewById(R.id.tv_title);
        // The amount string is shown as given, with no formatting.
        redPacketMoney.setText(money);
        //提示描述
        TextView hintDescTV = (TextView) findViewById(R.id.tv_hint_desc);
        //获得红包的原因
        TextView reasonTV = (TextView) findViewById(R.id.tv_reason);
        // Types 1 and 2 both show the details texts and load the sound, and type 2 also sets a
        // fixed reason. Any other value, including 0 when the extra is missing, keeps the layout's
        // own texts and loads no sound.
        if (redShowType == 1) {
            redTypeTV.setText("同意");
            titleTV.setText("红包详情");
            reasonTV.setVisibility(View.VISIBLE);
            payMoneyTV.setVisibility(View.GONE);
            hintDescTV.setText("已存入钱包，点击查看");
            initSoundPool();
        } else if (redShowType == 2) {
            redTypeTV.setText("答");
            titleTV.setText("红包详情");
            reasonTV.setVisibility(View.VISIBLE);
            reasonTV.setText("回答问题获得一个回答红包");
            payMoneyTV.setVisibility(View.GONE);
            hintDescTV.setText("已存入钱包，点击查看");
            initSoundPool();
        }

        // The hint is clickable in every mode, not only types 1 and 2, and always leads to the
        // wallet details.
        hintDescTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToPointsDetails();
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * 播放声音
     */
    final void playSound() {
        // 第一个参数：声音ID
        // 第二个参数：左耳道音量
        // 第三个参数：右耳道音量
        // 第四个参数：优先级
        // 第五个参数：循环次数。0为不循环，-1为永远循环
        // 第六个参数：回放速度  0.5~2.0 一般为1.0（如果超过有可能没有声音）
        soundPool.play(soundId, 1f, 1f, 0, 0, 1f);
    }

    private void initSoundPool() {
        // 5.0+系统版本适配SoundPool.Builder
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The builder is used from API 21; older versions use the constructor with up to five
            // streams.
            soundPool = new SoundPool.Builder().build();
        } else {
            // 第一个参数：支持最大音频数量
            // 第二个参数：播放流的类型
            // 第三个参数：采样率转换器质量
            soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 1);
        }
        // 第一步：加载音频源
        // 第一个参数：上下文对象context
        // 第二个参数：音频源id（这里放在raw文件夹内）
        // 第三个参数：音质优先级（官方默认为1）
        // 返回值：音频的soundId
        soundId = soundPool.load(this, R.raw.cashrecivedrevised, 1);
        // The listener is registered right after load is requested. playSound reads the soundId
        // field rather than the callback argument, and it plays once when loading finishes.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int soundId, int status) {
                playSound();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.iv_back:
                finish();
                break;
            //支付
            case R.id.tv_pay_money:
                // Without an amount the tap does nothing, so no order is built from an empty
                // amount.
                if (!TextUtils.isEmpty(money)) {
                    Intent intent=new Intent(FAQsRedPacketActivity.this, PayDetailPageActivity.class);
                    // The order carries the question id, the fixed value 13 and the amount string.
                    intent.putExtra("current_trade_inof",new UnifiedOrderInfoApi(qaId,13,money));
                    startActivity(intent);
                    // This page closes before the transition override, so the slide animation
                    // applies to the switch to the payment page.
                    finish();
                    overridePendingTransition(R.anim.s_right_in, R.anim.s_left_out);
                }
                break;
        }
    }

    /**
     * 去钱包
     */
    final void goToPointsDetails() {
        // The red packet page finishes after opening the wallet, so going back skips it.
        startActivity(new Intent(this, PointsDetailsActivity.class));
        this.finish();
    }
}
