/*
 * Screen for editing reward task settings: eleven tasks, each with an on/off toggle image, plus
 * one shared multiplier picked from a radio group. Each toggle's state is a boolean field, and
 * every flag starts true. onClick flips a flag through flipToggle, and multiplier changes go
 * through MultipleCheckedListener. initData fetches the current config through
 * RewardConfigSubscriber. setToggleIcon and checkMultipleRadio are package-visible helpers for
 * showing a state, but nothing in this class calls them. Saving builds eleven {type, multiple}
 * entries from the flags and the multiplier and sends them, and SettingResultSubscriber receives
 * the result together with the loading dialog.
 */
package com.eltevio.xiaonei.occoin;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.util.ThemeUtil;
import selnotia.widget.LoadingDialog;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.waychel.tools.util.StatusBarTintManager;

import selnotia.gamecommunity.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置任务奖励。
 */
public class SettingTasksActivity extends BaseFragmentActivity implements View.OnClickListener {
    private OCTitleLayout titleLayout;

    /**
     * Toggle images for the eleven tasks. Each shows select or no_select to match its flag below,
     * and all of them are handled by onClick.
     */
    ImageView
        // 登录奖励
        loginIcon,
        // 动态奖励
        dynamicIcon,
        // 邀请奖励
        inviteIcon,
        // 图文奖励
        tuwenIcon,
        // 小视频奖励
        shortVideoIcon,
        // 发红包奖励
        redBagIcon,
        // 音频奖励
        audioIcon,
        // 小生意奖励
        businessIcon,
        // 文件分享奖励
        fileIcon,
        // 知识库奖励
        knowledgeIcon,
        // 客服回复奖励
        serviceIcon;


    /**
     * These are looked up in initViews but never written in this class.
     */
    TextView
        // 登录
        loginText,
        // 动态
        dynamicText,
        // 邀请
        inviteText,
        // 图文
        tuwenText,
        // 小视频
        shortVideoText,
        // 红包
        redBagText,
        // 音频
        audioText,
        // 小生意
        businessText,
        // 文件分享
        fileText,
        // 知识库
        knowledgeText,
        // 客服回复
        serviceText;

    /**
     * There is one button for each supported multiplier: 1, 2, 3, 5 and 10. checkMultipleRadio
     * maps a value to its button.
     */
    private RadioButton
        rbNormal,
        rbTwoTimes,
        rbThreeTimes,
        rbFiveTimes,
        rbTenTimes;
    /**
     * One flag per task. A true flag sends the current multiple on save, and a false flag sends 0.
     */
    boolean
        // 登录
        loginEnabled = true,
        // 动态
        dynamicEnabled = true,
        // 邀请
        inviteEnabled = true,
        // 图文
        tuwenEnabled = true,
        // 小视频
        shortVideoEnabled = true,
        // 红包
        redBagEnabled = true,
        // 音频
        audioEnabled = true,
        // 小生意
        businessEnabled = true,
        // 文件分享
        fileEnabled = true,
        // 知识库
        knowledgeEnabled = true,
        // 客服回复
        serviceEnabled = true;

    /**
     * This one value applies to every enabled task when saving. It stays 1 until something changes
     * it.
     */
    int
        // 默认倍数
        multiple = 1;

    private RadioGroup taskRadioGroup;
    /**
     * saveTaskSettings rebuilds this from scratch, so it only ever holds the most recent payload
     * built.
     */
    private JSONArray taskList = new JSONArray();
    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_setting_tasks);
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
    }

    @Override
    protected void initViews() {
        titleLayout = (OCTitleLayout) findViewById(R.id.octl_setting_tasks);
        titleLayout.setTitleText("任务设置");
        titleLayout.getRightBtn().setText("完成");
        titleLayout.getRightBtn().setTextColor(getResources().getColor(R.color.oc_gold_D7AE5C));
        titleLayout.getRightBtn().setVisibility(View.VISIBLE);
        // Taps on the 完成 button go to a SettingTasksClickListener bound to this activity.
        titleLayout.getRightBtn().setOnClickListener(new SettingTasksClickListener(this));

        loginIcon = (ImageView) findViewById(R.id.iv_setting_tasks_login);
        dynamicIcon = (ImageView) findViewById(R.id.iv_setting_tasks_dynamic);
        inviteIcon = (ImageView) findViewById(R.id.iv_setting_tasks_invite);
        tuwenIcon = (ImageView) findViewById(R.id.iv_setting_tasks_tuwen);
        shortVideoIcon = (ImageView) findViewById(R.id.iv_setting_tasks_short_video);
        redBagIcon = (ImageView) findViewById(R.id.iv_setting_tasks_red_bag);
        audioIcon = (ImageView) findViewById(R.id.iv_setting_tasks_audio);
        businessIcon = (ImageView) findViewById(R.id.iv_setting_tasks_little_business);
        fileIcon = (ImageView) findViewById(R.id.iv_setting_tasks_file);
        knowledgeIcon = (ImageView) findViewById(R.id.iv_setting_tasks_knowledge);
        serviceIcon = (ImageView) findViewById(R.id.iv_setting_tasks_service);

        // The activity handles all eleven icon taps itself, and onClick tells them apart by view
        // id.
        loginIcon.setOnClickListener(this);
        dynamicIcon.setOnClickListener(this);
        inviteIcon.setOnClickListener(this);
        tuwenIcon.setOnClickListener(this);
        shortVideoIcon.setOnClickListener(this);
        redBagIcon.setOnClickListener(this);
        audioIcon.setOnClickListener(this);
        businessIcon.setOnClickListener(this);
        fileIcon.setOnClickListener(this);
        knowledgeIcon.setOnClickListener(this);
        serviceIcon.setOnClickListener(this);

        loginText = (TextView) findViewById(R.id.tv_setting_tasks_login);
        dynamicText = (TextView) findViewById(R.id.tv_setting_tasks_dynamic);
        inviteText = (TextView) findViewById(R.id.tv_setting_tasks_invite);
        tuwenText = (TextView) findViewById(R.id.tv_setting_tasks_tuwen);
        shortVideoText = (TextView) findViewById(R.id.tv_setting_tasks_short_video);
        redBagText = (TextView) findViewById(R.id.tv_setting_tasks_red_bag);
        audioText = (TextView) findViewById(R.id.tv_setting_tasks_audio);
        businessText = (TextView) findViewById(R.id.tv_setting_tasks_business);
        fileText = (TextView) findViewById(R.id.tv_setting_tasks_file);
        knowledgeText = (TextView) findViewById(R.id.tv_setting_tasks_knowledge);
        serviceText = (TextView) findViewById(R.id.tv_setting_tasks_service);

        taskRadioGroup = (RadioGroup) findViewById(R.id.rg_setting_tasks);
        rbNormal = (RadioButton) findViewById(R.id.rb_setting_tasks_normal);
        rbTwoTimes = (RadioButton) findViewById(R.id.rb_setting_tasks_2_times);
        rbThreeTimes = (RadioButton) findViewById(R.id.rb_setting_tasks_3_times);
        rbFiveTimes = (RadioButton) findViewById(R.id.rb_setting_tasks_5_times);
        rbTenTimes = (RadioButton) findViewById(R.id.rb_setting_tasks_10_times);
        // Multiplier changes arrive through this listener, not through onClick.
        taskRadioGroup.setOnCheckedChangeListener(new MultipleCheckedListener(this));
    }

    /**
     * Shows a loading dialog, then builds one object per type 1 to 11, in the order login,
     * dynamic, invite, tuwen, short video, red bag, audio, business, file, knowledge and service,
     * and posts the array as a string. Example: with multiple 3 and only inviteEnabled false, type
     * 3 gets multiple 0 and every other type gets 3. This method never dismisses the dialog; it
     * passes it to SettingResultSubscriber.
     */
    final void saveTaskSettings() {
        LoadingDialog dialog = new LoadingDialog(this);
        dialog.showLoading(getResources().getString(R.string.oc_modifier_userInfo));
        Gson gson = new Gson();

        // 每次提交只发送当前的 11 项设置
        taskList = new JSONArray();
        for(int i = 1; i <= 11; i ++) {
            JSONObject obj = new JSONObject();
            // put with a non-null key and an int value does not throw. If it did, only that entry
            // would be dropped, and the array would hold fewer than 11 items.
            try {
                obj.put("type", i);
                // This chain decides which flag goes under each type number, so reordering it
                // would send flags under the wrong types.
                if(i == 1) {
                    obj.put("multiple", loginEnabled ? multiple : 0);
                } else if(i == 2) {
                    obj.put("multiple", dynamicEnabled ? multiple : 0);
                }else if(i == 3) {
                    obj.put("multiple", inviteEnabled ? multiple : 0);
                }else if(i == 4) {
                    obj.put("multiple", tuwenEnabled ? multiple : 0);
                }else if(i == 5) {
                    obj.put("multiple", shortVideoEnabled ? multiple : 0);
                }else if(i == 6) {
                    obj.put("multiple", redBagEnabled ? multiple : 0);
                }else if(i == 7) {
                    obj.put("multiple", audioEnabled ? multiple : 0);
                }else if(i == 8) {
                    obj.put("multiple", businessEnabled ? multiple : 0);
                }else if(i == 9) {
                    obj.put("multiple", fileEnabled ? multiple : 0);
                }else if(i == 10) {
                    obj.put("multiple", knowledgeEnabled ? multiple : 0);
                }else if(i == 11) {
                    obj.put("multiple", serviceEnabled ? multiple : 0);
                }
                taskList.put(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // bindToLifecycle ends the subscription at the lifecycle event that matches the current
        // state, so a late result does not reach the subscriber after the screen closes.
        ApiClient.getSearchApi().modifyRewardConfig(taskList.toString())
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle())
                .subscribe(new SettingResultSubscriber(this, dialog));
    }

    @Override
    protected void initData() {
        loadTaskSettings();
    }

    /**
     * Runs once from initData and hands the response to RewardConfigSubscriber, which is built
     * with this activity.
     */
    private void loadTaskSettings() {
        ApiClient.getSearchApi().getRewardConfig()
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle())
                .subscribe(new RewardConfigSubscriber(this));
    }

    /**
     * Sets the icon to match a given state without touching any flag, unlike flipToggle.
     */
    final void setToggleIcon(ImageView imageView, boolean enabled) {
        if(enabled) {
            imageView.setImageResource(R.drawable.select);
        } else{
            imageView.setImageResource(R.drawable.no_select);
        }
    }

    /**
     * Any value other than 1, 2, 3, 5 or 10 checks nothing and leaves the group as it was.
     * Checking a button that is not already checked also fires the group's
     * MultipleCheckedListener.
     */
    void checkMultipleRadio(int mul) {
        switch (mul) {
            case 1:
                rbNormal.setChecked(true);
                break;
            case 2:
                rbTwoTimes.setChecked(true);
                break;
            case 3:
                rbThreeTimes.setChecked(true);
                break;
            case 5:
                rbFiveTimes.setChecked(true);
                break;
            case 10:
                rbTenTimes.setChecked(true);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the opposite of enabled and shows the icon for that new state. The caller must store
     * the result back into the flag, as onClick does. Example: enabled true shows no_select and
     * returns false.
     */
    public boolean flipToggle(ImageView imageView, boolean enabled) {
        boolean result;
        if(enabled) {
            imageView.setImageResource(R.drawable.no_select);
            result = false;
        } else{
            imageView.setImageResource(R.drawable.select);
            result = true;
        }
        return result;
    }

    @Override
    public void onClick(View view) {
        // A switch on R.id values needs them to be compile-time constants, which holds in an app
        // module but not in a library module. Ids not listed here change nothing.
        switch (view.getId()) {
            case R.id.iv_setting_tasks_login:
                loginEnabled = flipToggle(loginIcon, loginEnabled);
                break;
            case R.id.iv_setting_tasks_dynamic:
                dynamicEnabled = flipToggle(dynamicIcon, dynamicEnabled);
                break;
            case R.id.iv_setting_tasks_invite:
                inviteEnabled = flipToggle(inviteIcon, inviteEnabled);
                break;
            case R.id.iv_setting_tasks_tuwen:
                tuwenEnabled = flipToggle(tuwenIcon, tuwenEnabled);
                break;
            case R.id.iv_setting_tasks_short_video:
                shortVideoEnabled = flipToggle(shortVideoIcon, shortVideoEnabled);
                break;
            case R.id.iv_setting_tasks_red_bag:
                redBagEnabled = flipToggle(redBagIcon, redBagEnabled);
                break;
            case R.id.iv_setting_tasks_audio:
                audioEnabled = flipToggle(audioIcon, audioEnabled);
                break;
            case R.id.iv_setting_tasks_little_business:
                businessEnabled = flipToggle(businessIcon, businessEnabled);
                break;
            case R.id.iv_setting_tasks_file:
                fileEnabled = flipToggle(fileIcon, fileEnabled);
                break;
            case R.id.iv_setting_tasks_knowledge:
                knowledgeEnabled = flipToggle(knowledgeIcon, knowledgeEnabled);
                break;
            case R.id.iv_setting_tasks_service:
                serviceEnabled = flipToggle(serviceIcon, serviceEnabled);
                break;
        }
    }
}
