/*
 * Detail list of notice messages for one message type taken from the "type" extra, loaded straight
 * from the local message table into a NoticeMessageAdapter. All setup, including the database
 * query, happens in initViews, and initData does nothing.
 */
package com.eltevio.xiaonei.ocmessage;

import android.os.Build;
import android.widget.ListView;

import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.eltevio.xiaonei.occoin.db.DatabaseManager;
import com.eltevio.xiaonei.ocmessage.adapter.NoticeMessageAdapter;
import com.eltevio.xiaonei.ocmessage.entity.OcMessage;
import com.waychel.tools.util.StatusBarTintManager;
import selnotia.gamecommunity.R;

import java.util.ArrayList;

public class OCMessageDetailsActivity extends BaseFragmentActivity {

  private ArrayList<OcMessage> items = new ArrayList<>();
  private OCTitleLayout titleLayout;
  private ListView listView;
  private NoticeMessageAdapter adapter;
  private String type;

  @Override
  protected void initContentView() {
    setContentView(R.layout.activity_occmessage_details);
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
    type = getIntent().getStringExtra("type");
    titleLayout = (OCTitleLayout) findViewById(R.id.octl_occ_message_details);
    listView = (ListView) findViewById(R.id.lv_occ_main_message_details);
    adapter = new NoticeMessageAdapter(this, items);
    listView.setAdapter(adapter);
    // Switching on a String throws NullPointerException if the "type" extra is absent. Only
    // "dynamic_reply" has a case, so any other type shows an empty list with the layout's default
    // title.
    switch (type) {
      case "dynamic_reply":
        titleLayout.setTitleText("@我");
        // Reads messages for the current user's udid under the code "1005"; notifyDataSetChanged
        // follows because the adapter was set before the items were added.
        ArrayList<OcMessage> list=DatabaseManager.getInstance(this).getMessageTable().queryMessages(PrefsHelper.getInstance().getSUdid(),"1005");
        items.addAll(list);
        adapter.notifyDataSetChanged();
        break;
    }
  }

  @Override
  protected void initData() {

  }
}
