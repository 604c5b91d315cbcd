/*
 * Lists locally stored messages of one category (likes, rewards or visitors) chosen by the
 * "list_type" extra. initViews sets the title from that type and attaches a MessageAdapter over
 * the items list. initData then reads the matching messages for the current user's udid from the
 * local message table and notifies the adapter.
 */
package com.eltevio.xiaonei.ocmessage;

import android.os.Build;
import android.widget.ListView;

import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.eltevio.xiaonei.occoin.db.DatabaseManager;
import com.eltevio.xiaonei.ocmessage.adapter.MessageAdapter;
import com.eltevio.xiaonei.ocmessage.entity.OcMessage;
import com.waychel.tools.util.StatusBarTintManager;
import selnotia.gamecommunity.R;

import java.util.ArrayList;

/**
 * 类别消息（点赞，打赏，访客）
 */
public class NormalListActivity extends BaseFragmentActivity {

  private ArrayList<OcMessage> items = new ArrayList<>();
  private OCTitleLayout titleLayout;
  private ListView listView;
  private MessageAdapter adapter;
  private String listType;

  @Override
  protected void initContentView() {
    setContentView(R.layout.activity_normal_list);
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
    listType = getIntent().getStringExtra("list_type");
    titleLayout = (OCTitleLayout) findViewById(R.id.octl_normal_list);
    // An unknown or missing type leaves the title layout's own default text, and the query in
    // initData still runs with that type.
    if ("like".equals(listType)) {
      titleLayout.setTitleText("点赞列表");
    } else if ("reward".equals(listType)) {
      titleLayout.setTitleText("打赏列表");
    } else if ("visitor".equals(listType)) {
      titleLayout.setTitleText("访客列表");
    }
    listView = (ListView) findViewById(R.id.lv_normal_list);
    adapter = new MessageAdapter(this, items);
    listView.setAdapter(adapter);
  }

  @Override
  protected void initData() {
    // 与 "@我" 相同，是 socket 同步进 oc.db 的消息：这一类（msg_type）的
    items.addAll(DatabaseManager.getInstance(this).getMessageTable().queryMessagesByType(PrefsHelper.getInstance().getSUdid(), listType));
    // Needed because the items were added after the adapter was set; this relies on initViews
    // having created adapter and listType first.
    adapter.notifyDataSetChanged();
  }
}
