/*
 * Shows the community management menu as a vertical RecyclerView of four ManageTypeOneItem
 * entries, each made of a title, a description and an int value, bound through a MultiTypeAdapter.
 * setResult(RESULT_OK) is called as soon as the views are built, and initData does nothing.
 */
package com.eltevio.dgc.activity;

import android.os.Build;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevio.communitymanage.CommunityManageItem;
import com.eltevio.communitymanage.ManageTypeOneAdapter;
import com.eltevio.communitymanage.ManageTypeTwoAdapter;
import com.eltevio.communitymanage.ManageTypeOneItem;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.main.channel.multitype.ChannelDataSource;
import com.eltevio.dgc.main.channel.multitype.MultiTypeAdapter;
import com.eltevio.dgc.util.ThemeUtil;
import com.waychel.tools.util.StatusBarTintManager;
import selnotia.gamecommunity.R;

/**
 * Description : 社区管理
 */

public class CommunityManageActivity extends BaseFragmentActivity {

    private RecyclerView manageList;

    @Override
    protected void initContentView() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            StatusBarTintManager tintManager = new StatusBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);//状态栏
            tintManager.setNavigationBarTintEnabled(true);//导航栏
            if(ThemeUtil.setStatusBarDarkMode(this , true) || ThemeUtil.setStatusBarDarkIcon(this , true))
                tintManager.setStatusBarTintResource(R.color.xn_title_bg_color);
            else
                tintManager.setStatusBarTintResource(R.color.black);
        }
        setContentView(R.layout.activity_community_manage);
    }

    @Override
    protected void initViews() {
        // Set before any user action, so the caller receives RESULT_OK whenever this screen
        // finishes, unless a later setResult replaces it.
        setResult(RESULT_OK);
        findViewById(R.id.iv_back).setOnClickListener(new ManageBackClickListener(this));//finish

        manageList = (RecyclerView) findViewById(R.id.rv_manage_list);//社群资料、社群成员......

        ChannelDataSource dataSource = new ChannelDataSource();//RecyclerView适配器的的数据源
        //这是（社群资料 );
        dataSource.add(new ManageTypeOneItem("社群资料", "社群介绍、LOGO、名称修改", 0));

        //这是（社群成员 ）
        dataSource.add(new ManageTypeOneItem("社群成员", "加V认证、会员管理", 4));

        //这是（分成设置 ）
        dataSource.add(new ManageTypeOneItem("分成设置", "交易分成设置", 5));
        //这是（域名绑定  ）
        dataSource.add(new ManageTypeOneItem("域名绑定", "设置个性域名", 11));

        // The adapter is created after every item has been added, so no change notification is
        // needed for these entries.
        MultiTypeAdapter adapter = new MultiTypeAdapter(dataSource);//创建适配器
        adapter.registerBinder(ManageTypeOneItem.class, new ManageTypeOneAdapter());//第一种社区列表
        adapter.registerBinder(CommunityManageItem.class, new ManageTypeTwoAdapter());//第二种社区列表
        manageList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        manageList.setAdapter(adapter);
    }

    @Override
    protected void initData() {
    }
}
