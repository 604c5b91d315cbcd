/*
 * Turns a reward-configuration response into the list TasksActivity shows. onNext casts each item
 * and passes it to applyRewardConfig. That method rebuilds the activity's tasks and extraTasks
 * lists from scratch, refills itemAdapter section by section, and then tells wrapperAdapter to
 * redraw. A failed response or a stream error only shows a message.
 */
package com.eltevio.xiaonei.occoin;

import com.eltevio.dgc.entity.api.OCCoinRewardConfigApi;
import com.waychel.tools.log.Logger;

class RewardConfigSubscriber2 extends rx.Subscriber<Object> {

    final TasksActivity activity;

    RewardConfigSubscriber2(TasksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        activity.showError(e.getMessage());
    }

    @Override
    public void onNext(Object o) {
        OCCoinRewardConfigApi api = (OCCoinRewardConfigApi) o;
        applyRewardConfig(api);
    }

    public void applyRewardConfig(OCCoinRewardConfigApi api) {
        // getList() is read before the isRet() check, so the list must be non-null even on a
        // failed response.
        Logger.debug("ocCoinRewardConfigApi==" + api.getList().size());
        if (!api.isRet()) {
            activity.showError(api.msg);
        } else {
            Logger.debug("OCCoinRewardConfigApi==" + api.toString());
            // Both lists are cleared first so a repeated response replaces the previous entries
            // rather than appending to them.
            activity.tasks.clear();
            activity.extraTasks.clear();

            for (OCCoinRewardConfigApi.TasksEntity entity : api.getList()) {
                // Types 1 and 2 go to tasks and every other type goes to extraTasks; entries whose
                // multiple is 0 are dropped in both branches.
                if (entity.getType() == 1 || entity.getType() == 2) {//第一，第二种奖励
                    if (entity.getMultiple() != 0) {//可以赚钱的任务
                        activity.tasks.add(entity);
                    }
                } else {//其他种类的奖励
                    if (entity.getMultiple() != 0) {
                        activity.extraTasks.add(entity);
                    }
                }
            }
            activity.itemAdapter.clear();

            // Each section's header items are added only when that section has entries, so an
            // empty section shows neither header nor rows.
            if (activity.tasks.size() != 0) {
                activity.itemAdapter.addAll(activity.dailyTaskItems);
                // A task count of 3 or 6 is added as it is, while a count of 4 or 5 is added
                // through padWithPlaceholders instead.
                activity.itemAdapter.addAll((activity.tasks.size() % 3 == 0 ? activity.tasks : activity.padWithPlaceholders(activity.tasks)));
            }

            if (activity.extraTasks.size() != 0) {
                activity.itemAdapter.addAll(activity.createTaskItems);
                activity.itemAdapter.addAll(activity.extraTasks);
            }

            activity.wrapperAdapter.notifyDataSetChanged();
        }
    }
}
