package com.eltevio.dgc.channel.date;

import com.eltevio.xiaonei.home.SectionListFragment;

/**
 * 约会频道的帖子列表: 标题为约会帖子, 按约会帖子的样式显示 (见 BaseSectionFragment#initView)
 */
public class DateFragment extends SectionListFragment {
}
