package com.eltevio.xiaonei.widget.content.editview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.eltevio.dgc.widget.custom.AudioPlayLayout;
import com.eltevio.xiaonei.widget.content.PostContentView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import selnotia.widget.CommEditText;

/**
 * 图文编辑器：一列文字框和图片，图片插在当前输入框之后，其后总跟一个文字框。
 * 点击某一项时通知 {@link RichContentCallback}。
 * 绑定发帖面板（{@link #setPostContentView}）后，面板里录的语音也作为最后一项出现在 {@link #getItems()} 里。
 */
public class RichSrcollVIew extends ScrollView {

    public interface RichContentCallback {
        void onContentClick(EditViewItem item);
    }

    /** 标题取正文第一行的最多这些字 */
    public static final int TITLE_MAX_LENGTH = 30;

    private final LinearLayout container;
    /**
     * items mirrors the container's children one-to-one in the same order, so indexOfChild doubles
     * as an items index. Every add and remove must change both.
     */
    private final List<EditViewItem> items = new ArrayList<>();
    private RichContentCallback callback;
    private PostContentView postContentView;
    private EditText lastFocused;

    public RichSrcollVIew(Context context) {
        this(context, null);
    }

    public RichSrcollVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The container fills the viewport even when the content is short.
        setFillViewport(true);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** 清空，只留一个文字框 */
    public void initEditText() {
        container.removeAllViews();
        items.clear();
        // Exactly one empty text box remains, and it becomes the insert point for the next image.
        lastFocused = addEditText(0, "");
    }

    public void setOnContentClickCallBackListener(RichContentCallback callback) {
        this.callback = callback;
    }

    public void setPostContentView(PostContentView postContentView) {
        this.postContentView = postContentView;
    }

    /** 当前（最后获得过焦点的）文字框 */
    public EditText getCurFousEditText() {
        return lastFocused;
    }

    private EditText addEditText(int index, String text) {
        final CommEditText editText = new CommEditText(getContext());
        editText.setBackground(null);
        editText.setText(text);
        final EditViewItem item = new EditViewItem(EditViewItem.EditViewItemType.CONTENT, editText);
        // lastFocused keeps the last focused box even after focus moves away, for example to the
        // panel.
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    lastFocused = editText;
                    if (callback != null) {
                        callback.onContentClick(item);
                    }
                }
            }
        });
        container.addView(editText, index, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        items.add(index, item);
        return editText;
    }

    /** 在当前文字框后插入图片，图片后接一个文字框 */
    public void addItem(final RichImageView imageView) {
        // Example: with [T0, I, T1] and focus in T0, the index is 1 and the new image goes right
        // after T0. With no focused box, it goes at the end.
        int index = lastFocused == null ? items.size() : container.indexOfChild(lastFocused) + 1;
        final EditViewItem item = new EditViewItem(EditViewItem.EditViewItemType.IMAGE, imageView);
        container.addView(imageView, index, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        items.add(index, item);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onContentClick(item);
                }
            }
        });
        imageView.setOnDeleteListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeImage(imageView);
            }
        });
        // An image is always followed by a text box. In the example above, item 2 is the old
        // image, so a new box is added and the list becomes [T0, Inew, Tnew, I, T1].
        if (index + 1 >= items.size() || items.get(index + 1).getViewType() != EditViewItem.EditViewItemType.CONTENT) {
            addEditText(index + 1, "");
        }
        // Focus moves to the box after the image, so repeated inserts keep their order.
        lastFocused = (EditText) items.get(index + 1).getView();
        lastFocused.requestFocus();
    }

    /** 删除图片；前后两个文字框合并为一个 */
    void removeImage(RichImageView imageView) {
        int index = container.indexOfChild(imageView);
        container.removeViewAt(index);
        items.remove(index);
        if (index > 0 && index < items.size()
                && items.get(index - 1).getViewType() == EditViewItem.EditViewItemType.CONTENT
                && items.get(index).getViewType() == EditViewItem.EditViewItemType.CONTENT) {
            EditText before = (EditText) items.get(index - 1).getView();
            EditText after = (EditText) items.get(index).getView();
            before.append(after.getText());
            container.removeViewAt(index);
            items.remove(index);
            // This keeps lastFocused pointing at a box that is still in the container.
            if (lastFocused == after) {
                lastFocused = before;
            }
        }
    }

    /** 按草稿数据恢复文字和图片（语音由发帖面板恢复） */
    public void addItems(List<EditViewItem.EditViewItemData> datas) {
        // Everything is reset first. The first CONTENT replaces the empty box's text; later
        // CONTENT is appended to the box after the last image. Two CONTENT entries in a row merge
        // into one box. VOICE entries are skipped.
        initEditText();
        boolean first = true;
        for (EditViewItem.EditViewItemData data : datas) {
            if (data.type == EditViewItem.EditViewItemType.CONTENT) {
                if (first) {
                    lastFocused.setText(data.content);
                } else {
                    lastFocused.append(data.content);
                }
            } else if (data.type == EditViewItem.EditViewItemType.IMAGE) {
                RichImageView imageView = new RichImageView(getContext());
                imageView.setEditImageView(data.extra);
                addItem(imageView);
                // The saved id marks the image as uploaded and hides its overlay.
                imageView.showUploadResult(false, data.content);
            }
            first = false;
        }
    }

    public int getImageCount() {
        int count = 0;
        for (EditViewItem item : items) {
            if (item.getViewType() == EditViewItem.EditViewItemType.IMAGE) {
                count++;
            }
        }
        return count;
    }

    /** 所有项；发帖面板里有语音时最后加一项语音 */
    public List<EditViewItem> getItems() {
        // A copy is made so the voice item never enters items.
        List<EditViewItem> all = new ArrayList<>(items);
        if (postContentView != null) {
            AudioPlayLayout voice = postContentView.getVoiceControlView();
            // A fresh voice item is built on each call, and only when the panel's audio id is
            // non-empty.
            if (!TextUtils.isEmpty(voice.getAudioId())) {
                all.add(new EditViewItem(new EditViewItem.EditViewItemData(EditViewItem.EditViewItemType.VOICE,
                        voice.getAudioId(), String.valueOf(voice.getAudioLen()))));
            }
        }
        return all;
    }

    /**
     * 发帖内容：content 为文字和图片标记 [img:图片id]，title 为正文第一行（最多 {@link #TITLE_MAX_LENGTH} 字）。
     * 还有图片没上传完时返回 null。
     */
    public HashMap<String, String> getContentData() {
        StringBuilder content = new StringBuilder();
        // This walks items rather than getItems(), so voice never appears in the content.
        for (EditViewItem item : items) {
            EditViewItem.EditViewItemData data = item.getHolder();
            if (item.getViewType() == EditViewItem.EditViewItemType.IMAGE) {
                // The method returns null while any image has no id, either still uploading or
                // failed.
                if (TextUtils.isEmpty(data.content)) {
                    return null;
                }
                content.append("[img:").append(data.content).append("]");
            } else {
                content.append(data.content);
            }
        }
        String text = content.toString();
        // Example: "hi [img:a1]\nmore" gives the title "hi"; image marks are removed and the
        // result is trimmed. The title can be empty.
        String firstLine = text.split("\n", 2)[0].replaceAll("\\[img:[^\\]]*\\]", "").trim();
        HashMap<String, String> map = new HashMap<>();
        // The title is cut to 30 chars (UTF-16 units), not display width.
        map.put("title", firstLine.length() > TITLE_MAX_LENGTH ? firstLine.substring(0, TITLE_MAX_LENGTH) : firstLine);
        map.put("content", text);
        return map;
    }
}
