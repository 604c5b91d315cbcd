/*
 * Enum singleton. init is synchronized and null-checked, so repeated or concurrent calls build the
 * parser once, and emojiParser stays null until init runs.
 */
package com.eltevio.dgc.emoji;

import com.eltevio.dgc.MainApplication;

/**
 * 表情：全应用共用一个 {@link EmojiParser}（表情图与表情文字的对照），第一次 {@link #init()} 时建立
 */
public enum EmojiManager {
    INSTANCE;

    public EmojiParser emojiParser;

    public synchronized void init() {
        if (emojiParser == null) {
            emojiParser = new EmojiParser(MainApplication.getAppContext());
        }
    }
}
