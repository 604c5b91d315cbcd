/*
 * Turns emoji panel taps into edits of the owning MessageChatNewView's chat box: the delete tile
 * removes an emoji, and other tiles are inserted by their emoji name.
 */
package com.eltevio.xiaonei.ocmessage.view;

import android.text.TextUtils;

import com.eltevio.dgc.emoji.EmojiManager;
import com.eltevio.xiaonei.widget.content.EmojiControlView;

import selnotia.gamecommunity.R;

class EmojiInputHandler implements EmojiControlView.EmojiSelectListener {

    final MessageChatNewView chatView;

    EmojiInputHandler(MessageChatNewView chatNewView) {
        this.chatView = chatNewView;
    }

    @Override
    public void onEmojiSelected(int resourceId) {
        if (resourceId == R.drawable.del_emoji) {
            chatView.chatEt.deleteEmoji();
        } else {
            String text = EmojiManager.INSTANCE.emojiParser.findEmojiName(resourceId);
            // A resource with no known emoji name is ignored, so no empty text is inserted.
            if (!TextUtils.isEmpty(text)) {
                chatView.chatEt.insertEmoji(text);
            }
        }
    }

}
