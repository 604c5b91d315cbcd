/*
 * Holds the drawable ids of eight emoji, indexed from 0 in the order of the matching name array;
 * the class cannot be instantiated.
 */
package com.eltevio.dgc.widget;

import selnotia.gamecommunity.R;

/** 表情输入的表情图，顺序与 R.array.emoji_titles 的表情名一一对应 */
public final class EmojiInputLayout {

    public static final int[] EMOJI_RES_IDS = {
            R.drawable.emoji_01, R.drawable.emoji_02, R.drawable.emoji_03, R.drawable.emoji_04,
            R.drawable.emoji_05, R.drawable.emoji_06, R.drawable.emoji_07, R.drawable.emoji_08
    };

    private EmojiInputLayout() {
    }
}
