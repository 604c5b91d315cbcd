package com.waychel.tools.widget.listview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import selnotia.gamecommunity.R;

@RunWith(RobolectricTestRunner.class)
public class XListViewTest {

    private XListView listView;
    private int refreshes;
    private int loads;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        listView = new XListView(activity);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        listView.setXListViewListener(new XListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        activity.setContentView(listView);
        shadowOf(Looper.getMainLooper()).idle(); // 布局，量出头部高度
    }

    /** 手指从 fromY 拖到 toY 再松开 */
    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        listView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        listView.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, toY, 0));
        listView.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        listView.computeScroll(); // 绘制时走完回弹动画（Robolectric 不绘制）
    }

    private TextView footerHint() {
        return (TextView) listView.findViewById(R.id.xlistview_footer_hint_textview);
    }

    @Test
    public void pullDownRefreshesOnceUntilStopped() {
        drag(100, 110); // 太短
        assertEquals(0, refreshes);
        drag(100, 400);
        assertEquals(1, refreshes);
        drag(100, 400); // 刷新中不再回调
        assertEquals(1, refreshes);
        listView.stopRefresh();
        drag(100, 400);
        assertEquals(2, refreshes);

        listView.stopLoading();
        listView.setPullRefreshEnable(false);
        drag(100, 400);
        assertEquals(2, refreshes);
    }

    @Test
    public void pullUpLoadsMoreOnlyWhenEnabled() {
        drag(400, 100);
        assertEquals(0, loads); // 默认未启用

        listView.setPullLoadEnable(true);
        drag(400, 380); // 太短
        assertEquals(0, loads);
        drag(400, 100);
        assertEquals(1, loads);
        drag(400, 100); // 加载中不再回调
        assertEquals(1, loads);
        listView.stopLoadMore();
        assertEquals("查看更多", footerHint().getText().toString());
        // 点底部（XListViewFooter）也加载
        ((View) footerHint().getParent().getParent().getParent()).performClick();
        assertEquals(2, loads);
        listView.stopLoadMore();

        // 分类模式：上拉很短即加载
        listView.setClassMode(true, 10);
        drag(400, 360);
        assertEquals(3, loads);
    }

    @Test
    public void footerMessagesStopLoadingMore() {
        listView.setPullLoadEnable(true);
        listView.setDataError("网络错误");
        assertEquals("网络错误", footerHint().getText().toString());
        drag(400, 100);
        assertEquals(0, loads);

        listView.setFooterText("", true);
        drag(400, 100);
        assertEquals(1, loads);

        listView.stopLoadMore();
        listView.showNoMoreData();
        assertEquals("没有更多了", footerHint().getText().toString());
        drag(400, 100);
        assertEquals(1, loads);
    }
}
