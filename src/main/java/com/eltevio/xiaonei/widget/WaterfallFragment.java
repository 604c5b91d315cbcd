package com.eltevio.xiaonei.widget;

import com.eltevio.xiaonei.home.SectionListFragment;

/**
 * 图片频道的帖子列表：BaseSectionFragment 见到这个类时用瀑布流适配器，取带图片的新帖
 */
@Deprecated
public class WaterfallFragment extends SectionListFragment {
}
