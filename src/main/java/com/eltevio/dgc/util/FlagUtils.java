/*
 * Decodes a post's bit flags into tag labels or one list icon. parseFlags lists every set flag in
 * a fixed order, while getFlagIconRes picks only the highest-priority one.
 */
package com.eltevio.dgc.util;

import java.util.ArrayList;
import java.util.List;

import selnotia.gamecommunity.R;

/**
 * 帖子标记（flag 按位：1 置顶，2 精华，4 热门）
 */
public class FlagUtils {

    public static final int FLAG_TOP = 1;
    public static final int FLAG_ESSENCE = 2;
    public static final int FLAG_HOT = 4;

    /**
     * 帖子标记对应的标签文字，按置顶、精华、热门的顺序
     */
    public static List<String> parseFlags(int postFlag) {
        // Each set bit adds its label: flag 5 (1 + 4) gives ["置顶", "热门"], and 0 gives an empty
        // list.
        List<String> flags = new ArrayList<>();
        if ((postFlag & FLAG_TOP) != 0) {
            flags.add("置顶");
        }
        if ((postFlag & FLAG_ESSENCE) != 0) {
            flags.add("精华");
        }
        if ((postFlag & FLAG_HOT) != 0) {
            flags.add("热门");
        }
        return flags;
    }

    /**
     * 列表中显示的标记图标（置顶优先，其次精华、热门）；没有标记时返回 0
     */
    public static int getFlagIconRes(int postFlag) {
        // Checks run in priority order: flag 6 (2 + 4) gives the essence icon, because top is not
        // set.
        if ((postFlag & FLAG_TOP) != 0) {
            return R.drawable.post_details_toptopic_ico;
        }
        if ((postFlag & FLAG_ESSENCE) != 0) {
            return R.drawable.post_details_set_essence_ico;
        }
        if ((postFlag & FLAG_HOT) != 0) {
            return R.drawable.post_details_hot_ico;
        }
        // 0 means no icon; the caller must test for it before using the result as a resource id.
        return 0;
    }
}
