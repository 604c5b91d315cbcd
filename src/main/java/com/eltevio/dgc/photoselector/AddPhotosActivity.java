/*
 * Lets the user pick images from the device media store in a grid, either several up to a limit or
 * one head photo, or take a picture with the camera, and returns the choice as an activity result.
 * initViews reads the intent options and wires the views. initData may launch the camera, then
 * queries the media store on an io thread and fills photos on the main thread. Taps go through
 * onPhotoClick, which toggles entries in chosen and refreshes the grid and the done button.
 * returnChosen or the head path then finishes with code 99 or 79.
 */
package com.eltevio.dgc.photoselector;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.xiaonei.common.FileUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import selnotia.gamecommunity.R;

/**
 * 从相册（系统媒体库）选择图片。
 * <p>
 * 传入：chosen_photos_data 已选图片，can_add_image_count 最多可选张数（默认9），have_add_image_count 编辑器中已有的张数，
 * add_head_img_action=1 选一张头像，title_name 标题，straight_camera=1 直接拍照。
 * 返回：多选 resultCode 99 + chosen_photos_data（List&lt;PhotoItem&gt;）；头像 resultCode 79 + chosen_head_photo_data（路径）。
 */
public class AddPhotosActivity extends BaseFragmentActivity {
    public static final int RESULT_PHOTOS = 99;
    public static final int RESULT_HEAD_PHOTO = 79;
    static final int REQUEST_CAMERA = 11;
    /** 编辑器中最多的图片数 */
    static final int MAX_IMAGES = 9;

    /**
     * Every image found by the media query; only the main-thread subscriber replaces it, and the
     * adapter reads it directly.
     */
    final List<PhotoItem> photos = new ArrayList<>();
    /**
     * Current selection in tap order; contains and remove use PhotoItem.equals, so two items with
     * the same path count as one. It is an ArrayList so it can be put in the result as a
     * Serializable.
     */
    final ArrayList<PhotoItem> chosen = new ArrayList<>();
    int maxCount;
    boolean headAction;
    private TextView doneView;
    private TextView emptyView;
    private PhotoAdapter adapter;
    private Subscription loading;
    /**
     * Set by openCamera and checked in onActivityResult; it stays null unless the camera was
     * launched.
     */
    private File cameraFile;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_add_photos);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initViews() {
        Intent intent = getIntent();
        headAction = intent.getIntExtra("add_head_img_action", 0) == 1;
        int have = intent.getIntExtra("have_add_image_count", 0);
        // Head mode forces a limit of 1. Otherwise can_add_image_count wins if present, else the
        // limit is 9 minus the images already in the editor: have_add_image_count 3 gives 6. A
        // have of 9 or more gives 0 or less, so every attempt to add is refused.
        maxCount = headAction ? 1 : intent.getIntExtra("can_add_image_count", MAX_IMAGES - have);
        Serializable already = intent.getSerializableExtra("chosen_photos_data");
        // Preloading earlier picks makes them show as checked and count toward the limit; head
        // mode ignores them.
        if (already instanceof List && !headAction) {
            chosen.addAll((List<PhotoItem>) already);
        }

        TextView titleView = (TextView) findViewById(R.id.add_photos_title);
        String title = intent.getStringExtra("title_name");
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        findViewById(R.id.add_photos_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        doneView = (TextView) findViewById(R.id.add_photos_done);
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnChosen();
            }
        });
        // The done button is hidden in head mode because a single tap already returns.
        doneView.setVisibility(headAction ? View.GONE : View.VISIBLE);
        emptyView = (TextView) findViewById(R.id.add_photos_empty);

        GridView grid = (GridView) findViewById(R.id.add_photos_grid);
        adapter = new PhotoAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onPhotoClick(photos.get(position));
            }
        });
        // Called here so the label shows the preloaded count before any tap.
        refreshDone();
    }

    @Override
    protected void initData() {
        // With straight_camera the camera opens at once, but the media query below still runs, so
        // the grid is ready if the capture is cancelled.
        if (getIntent().getIntExtra("straight_camera", 0) == 1) {
            openCamera();
        }
        loading = Observable.create(new Observable.OnSubscribe<List<PhotoItem>>() {
            @Override
            public void call(Subscriber<? super List<PhotoItem>> subscriber) {
                // Runs on the io thread and emits exactly one list; an exception thrown by the
                // query reaches onError.
                subscriber.onNext(queryImages());
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<PhotoItem>>() {
                    @Override
                    public void onNext(List<PhotoItem> items) {
                        // The list is replaced as a whole and the adapter notified afterwards, so
                        // the grid never sees a half-filled list.
                        photos.clear();
                        photos.addAll(items);
                        emptyView.setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the empty view is shown and the error message toasted; photos
                        // stays as it was.
                        emptyView.setVisibility(View.VISIBLE);
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    /**
     * 媒体库中仍存在的图片，最新的在前
     */
    List<PhotoItem> queryImages() {
        List<PhotoItem> items = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        // Sorting by modification time descending puts the newest image first; a null cursor
        // yields an empty list.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return items;
        }
        try {
            int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataColumn);
                // Rows with no path, or whose file no longer exists on disk, are skipped.
                if (path != null && new File(path).isFile()) {
                    items.add(new PhotoItem(path, PhotoItem.TYPE_LOCAL));
                }
            }
        } finally {
            // Closing in finally releases the cursor even if the column lookup throws.
            cursor.close();
        }
        return items;
    }

    void onPhotoClick(PhotoItem item) {
        // In head mode a tap ends the screen at once with the path under code 79; chosen is never
        // used.
        if (headAction) {
            Intent data = new Intent();
            data.putExtra("chosen_head_photo_data", item.getPath());
            setResult(RESULT_HEAD_PHOTO, data);
            finish();
            return;
        }
        // Removal is checked before the limit, so a full selection can still be reduced. With
        // maxCount 3 and 3 chosen, tapping a chosen image unchecks it, while tapping a new one
        // only shows the limit toast and leaves the grid as it is.
        if (chosen.contains(item)) {
            chosen.remove(item);
        } else if (chosen.size() >= maxCount) {
            showToast(getString(R.string.w_add_photos_limit, maxCount));
            return;
        } else {
            chosen.add(item);
        }
        adapter.notifyDataSetChanged();
        refreshDone();
    }

    private void refreshDone() {
        // The label is formatted with the selected count and the limit; the button stays disabled
        // while nothing is chosen.
        doneView.setText(getString(R.string.w_add_photos_done, chosen.size(), maxCount));
        doneView.setEnabled(!chosen.isEmpty());
    }

    void returnChosen() {
        // An empty selection returns nothing and the screen stays open.
        if (chosen.isEmpty()) {
            return;
        }
        Intent data = new Intent();
        // A new ArrayList holding the same items goes into the extra, apart from the chosen field.
        data.putExtra("chosen_photos_data", new ArrayList<>(chosen));
        setResult(RESULT_PHOTOS, data);
        finish();
    }

    private void openCamera() {
        // A timestamped file in the temp directory; the camera writes the full image to it through
        // EXTRA_OUTPUT.
        cameraFile = new File(FileUtils.getTempDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A capture counts only if the camera reported success and the file really exists;
        // otherwise the grid simply stays open.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && cameraFile != null && cameraFile.isFile()) {
            PhotoItem item = new PhotoItem(cameraFile.getAbsolutePath(), PhotoItem.TYPE_LOCAL);
            if (headAction) {
                onPhotoClick(item);
            } else {
                // In multi mode a captured photo replaces the whole selection and is returned at
                // once, so the result holds that single photo even if others were checked.
                chosen.clear();
                chosen.add(item);
                returnChosen();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops a late query result from touching the views of a destroyed activity.
        if (loading != null) {
            loading.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Reads photos and chosen directly from the activity, so every change to them must be followed
     * by notifyDataSetChanged.
     */
    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public PhotoItem getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells are reused; only a null convertView inflates a new one.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_photo, parent, false);
            }
            PhotoItem item = photos.get(position);
            ImageView image = (ImageView) convertView.findViewById(R.id.add_photo_image);
            CheckBox check = (CheckBox) convertView.findViewById(R.id.add_photo_check);
            // Every bind starts a new center-cropped load from the file path, replacing the one
            // left on a recycled cell.
            Glide.with(AddPhotosActivity.this).load(new File(item.getPath())).centerCrop().into(image);
            check.setVisibility(headAction ? View.GONE : View.VISIBLE);
            // The check state is recomputed from chosen on every bind, so a recycled cell never
            // keeps the previous image's state.
            check.setChecked(chosen.contains(item));
            return convertView;
        }
    }
}
