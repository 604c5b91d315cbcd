/*
 * Base activity that offers a static helper to show a request's error text in the place an empty
 * list would occupy.
 */
package com.eltevio.dgc.activity.basic;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.eltevio.api.ApiException;

/**
 * Activity 基类
 */
public abstract class BaseActivity extends FragmentActivity {

    /**
     * 列表请求出错时设置列表的缺省视图：列表没有数据时，在列表的位置显示出错信息
     *
     * @param context  上下文
     * @param listView 列表
     * @param e        请求的异常
     */
    public static void setDefViewForListView(Context context, ListView listView, Throwable e) {
        String message = ApiException.handle(e).getMessage();
        View emptyView = listView.getEmptyView();
        // An existing text empty view is reused, so repeated errors replace its text instead of
        // adding more views.
        if (emptyView instanceof TextView) {
            ((TextView) emptyView).setText(message);
            return;
        }
        TextView defView = new TextView(context);
        defView.setText(message);
        defView.setGravity(Gravity.CENTER);
        // Without a parent the new view is still set as the empty view, but it is never added to a
        // layout and so is not shown.
        ViewGroup parent = (ViewGroup) listView.getParent();
        if (parent != null) {
            // 与列表占同一位置：列表为空时列表隐藏，显示缺省视图
            parent.addView(defView, parent.indexOfChild(listView) + 1, listView.getLayoutParams());
        }
        listView.setEmptyView(defView);
    }
}
