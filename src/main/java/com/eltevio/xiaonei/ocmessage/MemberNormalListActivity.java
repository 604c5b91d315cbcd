/*
 * Shows either the administrators or the approved members of an association, chosen by the
 * "list_type" extra. Each entry of the "data" string-list extra is a JSON object that Gson turns
 * into the matching AssociationApi item. The items fill a list adapter, and their count goes into
 * the header text. No network or database access happens here.
 */
package com.eltevio.xiaonei.ocmessage;

import android.os.Build;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.xiaonei.ocmessage.adapter.AdministratorAdapter;
import com.eltevio.xiaonei.ocmessage.adapter.ApproverAdapter;
import com.eltevio.xiaonei.ocmessage.entity.AssociationApi;
import com.waychel.tools.util.StatusBarTintManager;
import selnotia.gamecommunity.R;

import java.util.ArrayList;

public class MemberNormalListActivity extends BaseFragmentActivity {

  private TextView countView;
  private ListView listView;
  private ApproverAdapter approverAdapter;
  private AdministratorAdapter adminAdapter;
  private ArrayList<AssociationApi.AdministratorItem> adminItems;
  private ArrayList<AssociationApi.ApproverItem> approverItems;

  @Override
  protected void initContentView() {
    setContentView(R.layout.activity_member_normal_list);
    if (Build.VERSION.SDK_INT >= 19) {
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
    countView = (TextView) findViewById(R.id.tv_member_normal_count);
    listView = (ListView) findViewById(R.id.lv_member_normal_list);
    // Only "AdministratorList" and "ApproverList" are handled; any other value, or no extra at
    // all, leaves the header and list untouched.
    String listType = getIntent().getStringExtra("list_type");
    // When list_type matches, this extra must be non-null, since the for-each over it would throw.
    ArrayList<String> stringArrayListExtra = getIntent().getStringArrayListExtra("data");
    // One Gson instance serves every entry.
    Gson gson = new Gson();
    if ("AdministratorList".equals(listType)) {
      adminItems = new ArrayList<>();
      AssociationApi.AdministratorItem item;
      // One item per JSON string, kept in order; e.g. three strings give the header 管理员(3).
      for (String json : stringArrayListExtra) {
        item = gson.fromJson(json, AssociationApi.AdministratorItem.class);
        adminItems.add(item);
      }
      countView.setText("管理员(" + adminItems.size() + ")");
      adminAdapter = new AdministratorAdapter(this, adminItems);
      listView.setAdapter(adminAdapter);
    } else if ("ApproverList".equals(listType)) {
      approverItems = new ArrayList<>();
      AssociationApi.ApproverItem item;
      // Same parsing as above but into ApproverItem, with the header 认证成员(n).
      for (String json : stringArrayListExtra) {
        item = gson.fromJson(json, AssociationApi.ApproverItem.class);
        approverItems.add(item);
      }
      countView.setText("认证成员(" + approverItems.size() + ")");
      approverAdapter = new ApproverAdapter(this, approverItems);
      listView.setAdapter(approverAdapter);
    }
  }

  @Override
  protected void initData() {

  }
}
