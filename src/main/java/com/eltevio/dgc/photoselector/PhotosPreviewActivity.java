/*
 * Shows a list of images full-screen in a swipeable pager, starting at a given position, with a
 * page counter and a button that saves the current image. initViews reads the intent and builds
 * the pager; initData closes the screen when there is nothing to show, otherwise jumps to the
 * clamped start page. saveCurrent copies the image on an io thread through save, downloading
 * remote images first, and reports the result in a toast. A tap on any page closes the screen.
 */
package com.eltevio.dgc.photoselector;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.xiaonei.common.FileUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import selnotia.fileio.FileHelper;
import selnotia.gamecommunity.R;

/**
 * 大图浏览：左右滑动查看 photos_data 中的图片，从 chosen_position 开始；可把当前图片保存到 save_photos_path。
 * 服务器图片（type 0）加载 url，本机图片加载路径。
 */
public class PhotosPreviewActivity extends BaseFragmentActivity {

    /**
     * Filled once in initViews from the intent and read by the adapter, the counter and the save
     * path.
     */
    final List<PhotoItem> photos = new ArrayList<>();
    ViewPager pager;
    private TextView indexView;
    private String saveDir;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_photos_preview);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initViews() {
        Serializable data = getIntent().getSerializableExtra("photos_data");
        if (data instanceof List) {
            photos.addAll((List<PhotoItem>) data);
        }
        saveDir = getIntent().getStringExtra("save_photos_path");
        // Without save_photos_path the app's default save directory is used.
        if (TextUtils.isEmpty(saveDir)) {
            saveDir = FileUtils.getSaveDir();
        }
        indexView = (TextView) findViewById(R.id.photos_preview_index);
        pager = (ViewPager) findViewById(R.id.photos_preview_pager);
        pager.setAdapter(new PreviewAdapter());
        // Keeps the counter in step with swipes; the first page's counter is set in initData,
        // since no change event fires for it.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        findViewById(R.id.photos_preview_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCurrent();
            }
        });
    }

    @Override
    protected void initData() {
        // An empty or missing list closes the screen before any page index is used.
        if (photos.isEmpty()) {
            finish();
            return;
        }
        // The requested start is clamped to the valid range: chosen_position 7 with 3 photos gives
        // 2, and -1 gives 0.
        int position = Math.max(0, Math.min(getIntent().getIntExtra("chosen_position", 0), photos.size() - 1));
        pager.setCurrentItem(position, false);
        showIndex(position);
    }

    private void showIndex(int position) {
        indexView.setText(getString(R.string.w_photos_preview_index, position + 1, photos.size()));
    }

    void saveCurrent() {
        // The item is read on the main thread before the background work starts, so a later swipe
        // does not change what gets saved.
        final PhotoItem item = photos.get(pager.getCurrentItem());
        Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                try {
                    // save runs on the io thread; any exception it throws becomes onError and the
                    // failure toast.
                    subscriber.onNext(save(item));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<File>() {
            @Override
            public void onNext(File file) {
                // On success the toast shows the full path of the new file.
                showToast(getString(R.string.w_photos_preview_save_success_toast) + file.getAbsolutePath());
            }

            @Override
            public void onError(Throwable e) {
                showToast(getString(R.string.w_photos_preview_save_fail_toast));
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * 把图片复制到保存目录，服务器图片先下载
     */
    File save(PhotoItem item) throws Exception {
        File source;
        // A remote item with a url is downloaded at original size through Glide; get blocks, which
        // is why this runs off the main thread. A remote item without a url falls through to its
        // path.
        if (item.getType() == PhotoItem.TYPE_REMOTE && item.getUrl() != null) {
            source = Glide.with(getApplicationContext()).load(item.getUrl())
                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
        } else {
            source = new File(item.getPath());
        }
        // A missing download or a path that is not an existing file ends in an exception, and so
        // in the failure toast.
        if (source == null || !source.isFile()) {
            throw new IllegalStateException("no image");
        }
        String name = source.getName();
        // A name with no dot gets ".jpg" added, so "abc" is saved as "abc.jpg".
        if (name.indexOf('.') < 0) {
            name = name + ".jpg";
        }
        // The millisecond prefix keeps repeated saves of the same image from overwriting each
        // other: "<millis>_abc.jpg".
        File target = new File(saveDir, System.currentTimeMillis() + "_" + name);
        FileHelper.copyFile(source, target);
        return target;
    }

    /**
     * Builds a fresh ImageView for each page and removes it when the pager drops that page; the
     * view itself serves as the page key.
     */
    private class PreviewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            PhotoItem item = photos.get(position);
            // Same choice of source as save: a url for remote items that have one, the file path
            // for everything else.
            if (item.getType() == PhotoItem.TYPE_REMOTE && item.getUrl() != null) {
                Glide.with(PhotosPreviewActivity.this).load(item.getUrl()).into(imageView);
            } else {
                Glide.with(PhotosPreviewActivity.this).load(new File(item.getPath())).into(imageView);
            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
