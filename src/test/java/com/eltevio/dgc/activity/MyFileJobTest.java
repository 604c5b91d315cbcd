package com.eltevio.dgc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevio.db.bean.AccessoryFile;
import com.eltevio.dgc.AppRun;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.xiaonei.common.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import selnotia.gamecommunity.R;

/**
 * My files: the downloaded files of the user, checked and deleted (from "me"), or one chosen as an attachment.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFileJobTest {

    File dir;

    @Before
    public void setUp() throws IOException {
        AppRun.server();
        PrefsHelper.getInstance().setSUdid("u1");
        // Downloads live in a subfolder named after the user id.
        dir = new File(FileUtils.getDownloadDir(), "u1");
        dir.mkdirs();
        for (String name : new String[]{"a.txt", "b.pdf"}) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                out.write(name.getBytes());
            }
        }
    }

    private MyFileActivity open(boolean canEdit) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFileActivity.class);
        intent.putExtra("can_edit", canEdit);
        MyFileActivity activity = AppRun.launch(MyFileActivity.class, intent);
        // The file list loads asynchronously and is null until it is ready.
        AppRun.waitFor(() -> activity.downloadFragment.getFiles() != null);
        return activity;
    }

    private static View row(MyFileActivity activity, String name) {
        RecyclerView list = (RecyclerView) activity.downloadFragment.getView().findViewById(R.id.rv_recycler_view);
        // Without measure and layout the RecyclerView creates no child views and getChildCount is
        // 0. 480×1600 is large enough to show both rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.tv_file_name);
            if (name.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        // A missing row fails the test with the file name instead of a null pointer.
        throw new AssertionError("no file " + name);
    }

    /** From "me": checking a download enables delete; deleting removes the file from the phone and the list. */
    @Test
    public void deletesCheckedDownloads() {
        MyFileActivity activity = open(true);
        assertEquals(2, activity.downloadFragment.getFiles().size());
        // With nothing checked, delete starts disabled.
        assertFalse(activity.deleteButton.isEnabled());

        AppRun.click(row(activity, "a.txt"));
        assertTrue(activity.deleteButton.isEnabled());
        // The label counts the checked files.
        assertEquals("删除(1)", activity.deleteButton.getText().toString());
        AppRun.click(activity.deleteButton);
        AppRun.waitFor(() -> activity.downloadFragment.getFiles().size() == 1);

        assertFalse(new File(dir, "a.txt").exists());
        assertTrue(new File(dir, "b.pdf").exists());
        assertEquals("b.pdf", activity.downloadFragment.getFiles().get(0).getFile_name());
        // After deleting, no file is checked, so delete is disabled again.
        assertFalse(activity.deleteButton.isEnabled());
    }

    /** From publishing: there is no delete, a tap hands the file back as the attachment. */
    @Test
    public void choosesAttachment() {
        MyFileActivity activity = open(false);
        assertEquals(View.GONE, activity.deleteButton.getVisibility());
        AppRun.click(row(activity, "b.pdf"));
        // With can_edit false, a tap returns the file and finishes without deleting anything.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        AccessoryFile file = Shadows.shadowOf(activity).getResultIntent().getParcelableExtra("file");
        assertEquals(new File(dir, "b.pdf").getAbsolutePath(), file.getPath());
        assertTrue(new File(dir, "b.pdf").exists());
    }
}
