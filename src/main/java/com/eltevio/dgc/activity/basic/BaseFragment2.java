package com.eltevio.dgc.activity.basic;

import android.widget.ListView;

/**
 * 以列表为主体的 Fragment
 */
public abstract class BaseFragment2 extends BaseFragment3 {

    /**
     * 页面中的列表
     */
    public abstract ListView getListView();
}
