/*
 * Shows the coin tasks as a three-column grid in this order: a header row of three NormalTask
 * cells, the entries in tasks, a second header row, then the entries in extraTasks. initViews
 * builds the title bar and this item order. initData then requests the user info and the reward
 * configuration, and hands the results to LoginAutoSubscriber and RewardConfigSubscriber2. An
 * OCCoinTasksEvent with action "refresh", like the one SettingResultSubscriber posts after a
 * successful save, reloads the reward configuration. EventBus registration lasts from initViews to
 * onDestroy.
 */
package com.eltevio.xiaonei.occoin;

import android.os.Build;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.api.LoginAutoApi;
import com.eltevio.dgc.entity.api.OCCoinRewardConfigApi;
import com.eltevio.dgc.entity.event.OCCoinTasksEvent;
import com.eltevio.dgc.main.channel.multitype.ChannelDataSource;
import com.eltevio.dgc.main.channel.multitype.MultiTypeAdapter;
import com.eltevio.dgc.util.SpaceItemDecoration;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.eltevio.xiaonei.occoin.task.NormalTask;
import com.eltevio.xiaonei.occoin.task.NormalTaskAdapter;
import com.eltevio.xiaonei.occoin.task.TaskAdapter;
import com.waychel.tools.util.StatusBarTintManager;

import selnotia.fileio.DensityUtil;
import selnotia.gamecommunity.R;

import java.util.ArrayList;
import java.util.Collection;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TasksActivity extends BaseFragmentActivity {

    private OCTitleLayout titleLayout;
    private RecyclerView recyclerView;
    ChannelDataSource itemAdapter;
    MultiTypeAdapter wrapperAdapter;
    /**
     * Entries shown between the two header rows; padWithPlaceholders appends its type-0 entries to
     * this list itself.
     */
    ArrayList<OCCoinRewardConfigApi.TasksEntity> tasks = new ArrayList<>();
    ArrayList<OCCoinRewardConfigApi.TasksEntity> extraTasks = new ArrayList<>();
    ArrayList<NormalTask> dailyTaskItems = new ArrayList<>();
    ArrayList<NormalTask> createTaskItems = new ArrayList<>();
    LoginAutoApi loginInfo;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_tasks);
        // 导航栏着色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarTintManager tintManager = new StatusBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            // setStatusBarDarkIcon is tried only when setStatusBarDarkMode returns false; if
            // either one succeeds the bar takes the title background color, otherwise black.
            if (ThemeUtil.setStatusBarDarkMode(this, true) || ThemeUtil.setStatusBarDarkIcon(this, true)) {
                tintManager.setTintResource(R.color.xn_title_bg_color);
            } else {
                tintManager.setTintResource(R.color.black);
            }

        }
    }

    @Override
    protected void initViews() {

        // EventBus throws if this object registers again before onDestroy unregisters it.
        EventBus.getDefault().register(this);
        titleLayout = (OCTitleLayout) findViewById(R.id.octl_tasks);
        titleLayout.setTitleText("任务");
        titleLayout.getRightBtn().setText("设置");
        titleLayout.getRightBtn().setTextColor(getResources().getColor(R.color.oc_gold_D7AE5C));
        titleLayout.getRightBtn().setVisibility(View.VISIBLE);
        titleLayout.getRightBtn().setOnClickListener(new TasksSettingClickListener(this));

        // Exactly three cells, so a header fills one whole row of the three-column grid; only the
        // first cell carries the title, and the other two are blank.
        for (int i = 0; i < 3; i++) {
            NormalTask item;
            if (i == 0) {
                item = new NormalTask("每日任务");
            } else {
                item = new NormalTask();
            }
            dailyTaskItems.add(item);
        }


        for (int i = 0; i < 3; i++) {
            NormalTask item;
            if (i == 0) {
                item = new NormalTask("创世任务");
            } else {
                item = new NormalTask();
            }
            createTaskItems.add(item);
        }

        recyclerView = (RecyclerView) findViewById(R.id.rv_tasks);


        itemAdapter = new ChannelDataSource();
        wrapperAdapter = new MultiTypeAdapter(itemAdapter);
        itemAdapter.addAll(dailyTaskItems);
        // tasks is padded to a multiple of three so that the second header starts a new grid row;
        // a size already divisible by three, including 0, is added as it is.
        itemAdapter.addAll(tasks.size() % 3 == 0 ? tasks : padWithPlaceholders(tasks));
        itemAdapter.addAll(createTaskItems);
        itemAdapter.addAll(extraTasks);
        wrapperAdapter.registerBinder(NormalTask.class, new NormalTaskAdapter());
        wrapperAdapter.registerBinder(OCCoinRewardConfigApi.TasksEntity.class, new TaskAdapter());
        wrapperAdapter.registerBinder(NormalTask.class, new NormalTaskAdapter());
        wrapperAdapter.registerBinder(OCCoinRewardConfigApi.TasksEntity.class, new TaskAdapter());
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(getContext(), 15f), 1));
        // With span count 3 and no span-size lookup, each item takes one cell.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(wrapperAdapter);
    }

    // Appends empty entries (type 0) so the three-column grid is filled
    Collection<?> padWithPlaceholders(ArrayList<OCCoinRewardConfigApi.TasksEntity> list) {
        // size() is read again after each add, so the loop stops once the size reaches a multiple
        // of three. For 4 entries it adds at i=0 (size 5) and at i=1 (size 6), then 6 % 3 is 0 and
        // the loop ends; for 5 entries one add reaches 6.
        for (int i = 0; i < list.size() % 3; i++) {
            OCCoinRewardConfigApi.TasksEntity entity = new OCCoinRewardConfigApi.TasksEntity();
            entity.setType(0);
            list.add(entity);
        }
        return list;
    }

    @Override
    protected void initData() {
        // The two requests are separate subscriptions, so their responses may arrive in either
        // order.
        loadCoinConfig();
        loadTaskList();
    }

    private void loadTaskList() {
        ApiClient.getSearchApi().getRewardConfig()
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle())
                .subscribe(new RewardConfigSubscriber2(this));

    }

    private void loadCoinConfig() {
        ApiClient.getMainApi().getUserInfo(PrefsHelper.getInstance().getSUdid(), "not")
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle())
                .subscribe(new LoginAutoSubscriber(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OCCoinTasksEvent event) {
        // Only "refresh" reloads, and it reloads only the reward configuration, not the user info;
        // event.action must be non-null, because a switch on a null String throws.
        switch (event.action) {
            case "refresh":
                loadTaskList();
                break;
        }
    }
}
