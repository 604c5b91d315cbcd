package com.eltevio.xiaonei.widget.content.editview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** 图文编辑器的发帖内容：图片插在当前文字后，未上传完不能发，删图后前后文字合并 */
@RunWith(RobolectricTestRunner.class)
public class RichSrcollVIewTest {

    @Test
    public void contentWaitsForUploadsAndKeepsTextAroundImages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RichSrcollVIew editor = new RichSrcollVIew(activity);
        // Creates the first text field, which takes focus.
        editor.initEditText();
        editor.getCurFousEditText().setText("标题行\n正文");

        RichImageView image = new RichImageView(activity);
        // The image goes after the focused text and a new text field follows it: text, image,
        // text.
        editor.addItem(image);
        editor.getCurFousEditText().setText("图后文字");
        assertEquals(1, editor.getImageCount());
        assertEquals(3, editor.getItems().size());
        // Null while an image has no upload result, so the post cannot be sent yet.
        assertNull(editor.getContentData());

        // The second argument becomes the image's id in [img:123]. The first text line also
        // becomes the title.
        image.showUploadResult(false, "123");
        HashMap<String, String> data = editor.getContentData();
        assertEquals("标题行\n正文[img:123]图后文字", data.get("content"));
        assertEquals("标题行", data.get("title"));
        assertEquals(EditViewItem.EditViewItemType.IMAGE, editor.getItems().get(1).getViewType());
        assertEquals("123", editor.getItems().get(1).getHolder().content);

        // Removing the image merges the text before and after it into one field.
        editor.removeImage(image);
        assertEquals(0, editor.getImageCount());
        assertEquals(1, editor.getItems().size());
        EditText merged = editor.getCurFousEditText();
        assertEquals("标题行\n正文图后文字", merged.getText().toString());
    }
}
