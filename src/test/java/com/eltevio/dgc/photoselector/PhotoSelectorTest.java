package com.eltevio.dgc.photoselector;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.eltevio.dgc.AppRun;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import selnotia.gamecommunity.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Pick photos from the media store and preview them, as the publish screens open these activities.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoSelectorTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    static final List<String> MEDIA = new ArrayList<>();

    /** The device's media store: the pictures of the test's folder (plus one whose file is gone). */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has only the _ID and DATA columns, and each row's id is its index.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            // Selection, arguments and order are ignored; every path is returned in list order.
            for (int i = 0; i < MEDIA.size(); i++) {
                cursor.addRow(new Object[]{i, MEDIA.get(i)});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void pictures() throws IOException {
        MEDIA.clear();
        for (int i = 0; i < 4; i++) {
            MEDIA.add(picture("p" + i + ".jpg").getAbsolutePath());
        }
        // This path has no file behind it, so the activity must leave it out: four photos, not
        // five.
        MEDIA.add(new File(dir.getRoot(), "deleted.jpg").getAbsolutePath());
        // The provider is registered under the authority "media", the authority of MediaStore.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    private File picture(String name) throws IOException {
        File f = dir.newFile(name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The bytes are not a real JPEG. Only the file length is compared after a save.
            out.write(("jpeg " + name).getBytes());
        }
        return f;
    }

    private AddPhotosActivity open(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), AddPhotosActivity.class);
        AddPhotosActivity activity = AppRun.launch(AddPhotosActivity.class, intent);
        // The grid fills after the media query returns, so the wait is for at least one item.
        AppRun.waitFor(() -> ((GridView) activity.findViewById(R.id.add_photos_grid)).getAdapter().getCount() > 0);
        return activity;
    }

    private static void tap(AddPhotosActivity activity, int position) {
        GridView grid = (GridView) activity.findViewById(R.id.add_photos_grid);
        // A null view is passed, and the position doubles as the id.
        grid.performItemClick(null, position, position);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void picksPhotosUpToTheLimitAndReturnsThem() {
        // as PublishFAQsActivity opens it: room for 2 more pictures
        Intent intent = new Intent();
        intent.putExtra("can_add_image_count", 2);
        AddPhotosActivity activity = open(intent);
        assertEquals("missing files are not offered", 4, activity.photos.size());

        // With a limit of 2, a tap on 3 after 0 and 2 is refused with the limit toast.
        tap(activity, 0);
        tap(activity, 2);
        tap(activity, 3);
        assertEquals(activity.getString(R.string.w_add_photos_limit, 2), ShadowToast.getTextOfLatestToast());
        // Tapping 0 again deselects it; then 1 is picked. The result keeps selection order: 2,
        // then 1.
        tap(activity, 0);
        tap(activity, 1);
        assertTrue(AppRun.texts(activity).contains("完成(2/2)"));

        AppRun.click(activity.findViewById(R.id.add_photos_done));
        // Picking for a publish screen returns result code 99. A head photo returns 79.
        assertEquals(99, Shadows.shadowOf(activity).getResultCode());
        List<PhotoItem> chosen = (List<PhotoItem>) Shadows.shadowOf(activity).getResultIntent()
                .getSerializableExtra("chosen_photos_data");
        assertEquals(MEDIA.get(2), chosen.get(0).getPath());
        assertEquals(MEDIA.get(1), chosen.get(1).getPath());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void headPhotoReturnsOnePath() {
        // as CreateAssociationPhotoClickListener opens it
        Intent intent = new Intent();
        intent.putExtra("add_head_img_action", 1);
        AddPhotosActivity activity = open(intent);
        // In head-photo mode a single tap returns at once, with one path string instead of a list.
        tap(activity, 1);
        assertEquals(79, Shadows.shadowOf(activity).getResultCode());
        assertEquals(MEDIA.get(1), Shadows.shadowOf(activity).getResultIntent().getStringExtra("chosen_head_photo_data"));
    }

    @Test
    public void previewShowsPositionAndSavesThePicture() throws IOException {
        File saveDir = dir.newFolder("saved");
        ArrayList<PhotoItem> photos = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            photos.add(new PhotoItem(MEDIA.get(i), PhotoItem.TYPE_LOCAL));
        }
        // as PublishDynamicActivity2 opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotosPreviewActivity.class);
        intent.putExtra("from", "preview_photos_action");
        intent.putExtra("photos_data", (Serializable) photos);
        // Position 1 is counted from zero, so the counter shows "2/3".
        intent.putExtra("chosen_position", 1);
        intent.putExtra("save_photos_path", saveDir.getAbsolutePath());
        PhotosPreviewActivity activity = AppRun.launch(PhotosPreviewActivity.class, intent);
        assertTrue(AppRun.texts(activity).contains("2/3"));

        AppRun.click(activity.findViewById(R.id.photos_preview_save));
        // The save copies the shown picture into save_photos_path, keeping the original name at
        // the end.
        AppRun.waitFor(() -> saveDir.list().length == 1);
        File saved = saveDir.listFiles()[0];
        assertTrue(saved.getName().endsWith("p1.jpg"));
        assertEquals(new File(MEDIA.get(1)).length(), saved.length());
    }

    @Test
    public void previewWithoutPhotosCloses() {
        // Without a photos_data extra the preview closes at once.
        Activity activity = AppRun.launch(PhotosPreviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhotosPreviewActivity.class));
        assertTrue(activity.isFinishing());
    }
}
