/*
 * Applies the reward configuration to the settings form of SettingTasksActivity. For a successful
 * response it copies the global multiplier, then walks the task entries and sets an on/off flag
 * and a reward label for each of the eleven known task types. Last, it checks the matching
 * multiplier radio button and redraws all eleven toggle icons from the flags. A failed response or
 * a stream error only shows a toast.
 */
package com.eltevio.xiaonei.occoin;

import com.eltevio.dgc.entity.api.OCCoinRewardConfigApi;
import com.waychel.tools.log.Logger;

import rx.Subscriber;

class RewardConfigSubscriber extends Subscriber {
    final SettingTasksActivity activity;

    RewardConfigSubscriber(SettingTasksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        // An unchecked cast: an emitted value that is not an OCCoinRewardConfigApi throws
        // ClassCastException here.
        applyRewardConfig(((OCCoinRewardConfigApi) o));
    }


    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        activity.showToast(e.getMessage());
    }

    public void applyRewardConfig(OCCoinRewardConfigApi rewardConfigApi) {
        // When ret is false the form keeps whatever values it already held.
        if (!rewardConfigApi.isRet()) {
            activity.showToast(rewardConfigApi.msg);
        } else {
            // The top-level multiple drives the radio buttons; inside the loop each entry's own
            // multiple only decides that task's on/off flag.
            activity.multiple = rewardConfigApi.getMultiple();
            // getList() must be non-null, since a for-each over null throws. An empty list leaves
            // every flag and label as it was, and when a type appears twice the later entry wins.
            for (OCCoinRewardConfigApi.TasksEntity item : rewardConfigApi.getList()) {
                // Types 1 to 11 each map to one flag and one label, and any other type is skipped.
                // For example, type 4 with multiple 0 and money 20 clears tuwenEnabled and puts 20
                // into the tuwenText label.
                if (item.getType() == 1) {
                    activity.loginEnabled = item.getMultiple() != 0 ? true : false;
                    Logger.debug("isLogin==" + activity.loginEnabled);
                    activity.loginText.setText("每日登录+" + item.getMoney() + "创世币");
                } else if (item.getType() == 2) {
                    activity.dynamicEnabled = item.getMultiple() != 0 ? true : false;
                    activity.dynamicText.setText("每日发动态+" + item.getMoney() + "创世币");
                } else if (item.getType() == 3) {
                    activity.inviteEnabled = item.getMultiple() != 0 ? true : false;
                    activity.inviteText.setText("邀请朋友+" + item.getMoney() + "创世币");
                } else if (item.getType() == 4) {
                    activity.tuwenEnabled = item.getMultiple() != 0 ? true : false;
                    activity.tuwenText.setText("发布图文+" + item.getMoney() + "创世币");
                } else if (item.getType() == 5) {
                    activity.shortVideoEnabled = item.getMultiple() != 0 ? true : false;
                    activity.shortVideoText.setText("发布原创短视频+" + item.getMoney() + "创世币");
                } else if (item.getType() == 6) {
                    activity.redBagEnabled = item.getMultiple() != 0 ? true : false;
                    activity.redBagText.setText("发布红包问答+" + item.getMoney() + "创世币");
                } else if (item.getType() == 7) {
                    activity.audioEnabled = item.getMultiple() != 0 ? true : false;
                    activity.audioText.setText("发布原创音频+" + item.getMoney() + "创世币");
                } else if (item.getType() == 8) {
                    activity.businessEnabled = item.getMultiple() != 0 ? true : false;
                    activity.businessText.setText("发布小买卖+" + item.getMoney() + "创世币");
                } else if (item.getType() == 9) {
                    activity.fileEnabled = item.getMultiple() != 0 ? true : false;
                    activity.fileText.setText("发布付费文件+" + item.getMoney() + "创世币");
                } else if (item.getType() == 10) {
                    activity.knowledgeEnabled = item.getMultiple() != 0 ? true : false;
                    activity.knowledgeText.setText("发布付费知识+" + item.getMoney() + "创世币");
                } else if (item.getType() == 11) {
                    activity.serviceEnabled = item.getMultiple() != 0 ? true : false;
                    activity.serviceText.setText("发布约服务+" + item.getMoney() + "创世币");
                }
            }
            // These UI updates run after the loop, so each icon reflects the flag's final value; a
            // type absent from the list keeps its earlier flag, and its icon is drawn from that.
            activity.checkMultipleRadio(activity.multiple);
            activity.setToggleIcon(activity.loginIcon, activity.loginEnabled);
            activity.setToggleIcon(activity.dynamicIcon, activity.dynamicEnabled);
            activity.setToggleIcon(activity.inviteIcon, activity.inviteEnabled);
            activity.setToggleIcon(activity.tuwenIcon, activity.tuwenEnabled);
            activity.setToggleIcon(activity.shortVideoIcon, activity.shortVideoEnabled);
            activity.setToggleIcon(activity.redBagIcon, activity.redBagEnabled);
            activity.setToggleIcon(activity.audioIcon, activity.audioEnabled);
            activity.setToggleIcon(activity.businessIcon, activity.businessEnabled);
            activity.setToggleIcon(activity.fileIcon, activity.fileEnabled);
            activity.setToggleIcon(activity.knowledgeIcon, activity.knowledgeEnabled);
            activity.setToggleIcon(activity.serviceIcon, activity.serviceEnabled);
        }
    }
}
