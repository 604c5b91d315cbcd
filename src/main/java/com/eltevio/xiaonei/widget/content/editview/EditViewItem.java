package com.eltevio.xiaonei.widget.content.editview;

import android.view.View;

import java.io.Serializable;

/**
 * 图文编辑器里的一项：一段文字、一张图片或（发帖面板录的）一段语音。
 * {@link #getHolder()} 给出可保存为草稿的数据。
 */
public class EditViewItem {

    public enum EditViewItemType {
        CONTENT, IMAGE, VOICE
    }

    /** 草稿数据：文字项 content 为文字；图片项 content 为上传后的图片 id，extra 为本地路径；语音项 content 为语音 id，extra 为时长 */
    public static class EditViewItemData implements Serializable {
        private static final long serialVersionUID = 1L;

        public EditViewItemType type;
        public String content;
        public String extra;

        public EditViewItemData(EditViewItemType type, String content, String extra) {
            this.type = type;
            this.content = content;
            this.extra = extra;
        }
    }

    private final EditViewItemType viewType;
    private final View view;
    private final EditViewItemData voiceData;

    /**
     * For CONTENT the view must be an EditText and for IMAGE a RichImageView, because getHolder
     * casts to them.
     */
    EditViewItem(EditViewItemType viewType, View view) {
        this.viewType = viewType;
        this.view = view;
        this.voiceData = null;
    }

    /**
     * Voice items have no view, so getView returns null for them.
     */
    EditViewItem(EditViewItemData voiceData) {
        this.viewType = EditViewItemType.VOICE;
        this.view = null;
        this.voiceData = voiceData;
    }

    public EditViewItemType getViewType() {
        return viewType;
    }

    View getView() {
        return view;
    }

    public EditViewItemData getHolder() {
        // Text and image data are rebuilt from the view on each call, so they follow later edits.
        // Voice returns the same stored object every time.
        switch (viewType) {
            case CONTENT:
                return new EditViewItemData(viewType, ((android.widget.EditText) view).getText().toString(), null);
            case IMAGE:
                RichImageView imageView = (RichImageView) view;
                // imageId stays null until an upload succeeds.
                return new EditViewItemData(viewType, imageView.getImageId(), imageView.getLocalPath());
            default:
                return voiceData;
        }
    }
}
