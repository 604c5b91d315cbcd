package com.eltevio.dgc.channel.fm;

import com.eltevio.xiaonei.home.SectionListFragment;

/**
 * FM 频道的帖子列表: 以三列网格显示 FM 帖子 (见 BaseSectionFragment#initView)
 */
public class FmFragment extends SectionListFragment {
}
