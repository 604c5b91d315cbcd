package com.eltevio.xiaonei.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevio.db.bean.AccessoryFile;
import com.eltevio.dgc.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import selnotia.gamecommunity.R;

/**
 * Choosing a local file to attach, from a kind's list or by browsing the storage card.
 */
@RunWith(RobolectricTestRunner.class)
public class FileSelectJobTest {

    /**
     * Creates any missing folders and writes a zero-filled file of the given size.
     */
    private static File write(File dir, String name, int size) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    private static AccessoryFile chosen(Activity activity) {
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        // The chooser must end with RESULT_OK and the AccessoryFile under the extra "file".
        return Shadows.shadowOf(activity).getResultIntent().getParcelableExtra("file");
    }

    /** A kind's list returns the picked file with its name, path and size. */
    @Test
    public void picksFromKindList() throws IOException {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        ArrayList<File> files = new ArrayList<>();
        files.add(write(dir, "a.pdf", 10));
        files.add(write(dir, "b.txt", 2048));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileSelectActivity.class);
        intent.putExtra("files", files);
        intent.putExtra("name", "文档");
        FileSelectActivity activity = AppRun.launch(FileSelectActivity.class, intent);
        assertEquals("文档", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        ((ListView) activity.findViewById(R.id.lv_files)).performItemClick(null, 1, 1);
        AccessoryFile file = chosen(activity);
        assertEquals("b.txt", file.getFile_name());
        assertEquals(files.get(1).getAbsolutePath(), file.getPath());
        // The size is a double in bytes, compared with no tolerance.
        assertEquals(2048.0, file.getFile_size(), 0);
    }

    /** Browsing: directories first and entered on click, back goes up one level, a file is returned. */
    @Test
    public void browsesStorageCard() throws IOException {
        File root = Environment.getExternalStorageDirectory();
        write(new File(root, "docs"), "plan.doc", 5);
        write(root, "a.zip", 1);
        // Dot files must not be listed.
        write(root, ".hidden", 1);
        FilePathSelectActivity activity = AppRun.launch(FilePathSelectActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.lv_files);
        // Directories come first and carry a trailing slash.
        assertEquals("docs/", list.getAdapter().getItem(0));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            assertTrue(!".hidden".equals(list.getAdapter().getItem(i)));
        }

        list.performItemClick(null, 0, 0);
        assertEquals(new File(root, "docs").getAbsolutePath(), activity.pathText.getText().toString());
        // While below the root, back goes up one level instead of finishing.
        activity.onBackPressed();
        assertEquals(root.getAbsolutePath(), activity.pathText.getText().toString());
        assertTrue(!activity.isFinishing());

        // Back at the root, docs/ is at position 0 again; entering it puts plan.doc at 0, and the
        // second click returns it.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 0, 0);
        assertEquals("plan.doc", chosen(activity).getFile_name());
    }
}
