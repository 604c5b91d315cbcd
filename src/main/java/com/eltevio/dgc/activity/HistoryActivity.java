/*
 * Shows the posts the user has viewed, read from a local database newest first by save time, and
 * opens the tapped post. initData reloads the histories list and builds a parallel list of
 * subjects for a plain ArrayAdapter. Because the lists match, a tapped row's position is also its
 * index in histories.
 */
package com.eltevio.dgc.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.eltevio.db.bean.History;
import com.eltevio.db.dao.HistoryDao;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.util.DaoHelper;
import com.eltevio.dgc.util.PostNavigator;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.custom.OCTitleLayout;

import selnotia.gamecommunity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览记录：看过的帖子，最近的在前，点击重新打开
 */
public class HistoryActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {
    ListView listView;
    /**
     * Kept in the same order as the displayed rows; onItemClick relies on this to find the tapped
     * post.
     */
    final List<History> histories = new ArrayList<>();

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_simple_list);
    }

    @Override
    protected void initViews() {
        ((OCTitleLayout) findViewById(R.id.title_layout)).setTitleText("浏览记录");
        listView = findViewById(R.id.lv_list);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        histories.clear();
        // The DAO session is chosen by the current getSUdid() value; the list is cleared first so
        // a reload does not duplicate rows.
        histories.addAll(DaoHelper.getDaoSession(this, PrefsHelper.getInstance().getSUdid()).getHistoryDao()
                .queryBuilder().orderDesc(HistoryDao.Properties.Save_time).list());
        List<String> subjects = new ArrayList<>();
        for (History history : histories) {
            subjects.add(history.getSubject());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, subjects));
        // The empty-state view is shown only when the query returned no rows.
        findViewById(R.id.tv_empty).setVisibility(histories.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the post's comm_id is passed; the second argument is null.
        PostNavigator.openPost(this, null, histories.get(position).getComm_id());
    }
}
