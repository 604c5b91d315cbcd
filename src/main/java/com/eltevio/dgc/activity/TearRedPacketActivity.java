/*
 * Shows one red packet passed in the intent: sender avatar, message, amount and a caption, playing
 * a cash sound when opened for the receiver. initContentView tints the bar and sets up sound,
 * initViews reads the packet and finds views, and initData fills them; the "send_receiver" extra
 * decides both the sound and the caption.
 */
package com.eltevio.dgc.activity;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.widget.TextView;

import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.api.ChatRecord;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.dgc.widget.ShapeImageView;
import com.waychel.tools.util.StatusBarTintManager;

import selnotia.gamecommunity.R;

public class TearRedPacketActivity extends BaseFragmentActivity {

    private TextView userNameText;
    private TextView moneyText;
    private ShapeImageView userIcon;
    private TextView descText;
    private TextView receiverText;
    private ChatRecord.ListBean redPacket;
    private StatusBarTintManager statusBar;
    private SoundPool soundPool;
    private int soundId;

    @Override
    protected void initContentView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBar = new StatusBarTintManager(this);
            statusBar.setStatusBarTintEnabled(true);
            statusBar.setNavigationBarTintEnabled(true);
            if (ThemeUtil.setStatusBarDarkMode(this, true) || ThemeUtil.setStatusBarDarkIcon(this, true)) {
                statusBar.setStatusBarTintResource(R.color.xn_title_bg_color);
            } else {
                statusBar.setStatusBarTintResource(R.color.black);
            }
        }
        setContentView(R.layout.activity_tear_red_packet);
        if (getIntent().getIntExtra("send_receiver", 0) == 1){//0发送者  1接收者  播放音频
            initSoundPool();
        }
    }

    private void initSoundPool() {
        // From API 21 the builder's defaults are used; older devices use the constructor with up
        // to 5 streams on the music stream.
        if (Build.VERSION.SDK_INT >= 21) {
            SoundPool.Builder builder = new SoundPool.Builder();
            soundPool = builder.build();
        } else {
            soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 1);
        }
        soundId = soundPool.load(this, R.raw.cashrecivedrevised, 1);
        // load() works asynchronously, so playback waits for the load-complete callback; playing
        // soundId earlier would have no sample ready.
        soundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> {
            playSound();
        });
    }

    final void playSound() {
        // Plays at full volume on both channels, priority 0, no loop, normal rate.
        soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
    }

    @Override
    protected void initViews() {
        redPacket = (ChatRecord.ListBean) getIntent().getSerializableExtra("red_packete_info");
        userNameText = (TextView) findViewById(R.id.tv_user_name);
        moneyText = (TextView) findViewById(R.id.tv_red_packet_money);
        userIcon = (ShapeImageView) findViewById(R.id.iv_user_icon);
        descText = (TextView) findViewById(R.id.tv_red_packet_desc);
        receiverText = (TextView) findViewById(R.id.tv_red_packete_receiver);

        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
    }

    @Override
    protected void initData() {
        // Without a packet extra the views keep the layout's defaults.
        if (redPacket != null) {
            // The avatar URL combines the packet's img_id with session, device and location values
            // stored in PrefsHelper.
            String url = ImageUrlBuilder.build(this, R.string.comm_cut_img_url, redPacket.getImg_id(), PrefsHelper.getInstance().getAppName(),
                    PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(),
                    PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(),
                    PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(),
                    PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "selnotia_gamecommunity");
            ImageLoader.load(TearRedPacketActivity.this, url, userIcon);

            descText.setText(redPacket.getRed_msg());
            moneyText.setText(redPacket.getRed_money());
            userNameText.setText(redPacket.getUser_name() + "的红包");
            // A sender (value 0 or missing) sees the receiver's name from "red_packete_receiver"
            // plus a received note; a receiver sees that the money went to the wallet.
            receiverText.setText(getIntent().getIntExtra("send_receiver", 0) == 0 ? getIntent().getStringExtra("red_packete_receiver") + " 已收到红包" : "红包已存入钱包");
        }
    }
}
