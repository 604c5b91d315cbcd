/*
 * Lists files by category in tabbed fragments, and either returns one as an attachment or deletes
 * the checked ones. initViews picks the mode from "can_edit", builds the pages, adds them all in
 * one transaction and makes one tab per page. The fragments then call back through refresh,
 * onFilesLoaded and onReady; this activity asks AccessoryFileLoader for the data and pushes each
 * list back into the matching fragment. Check-box changes arrive through onSelectionChanged and
 * drive the delete button, while currentPage, daoHelper and the pages list are the state these
 * callbacks share.
 */
package com.eltevio.dgc.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.eltevio.db.bean.AccessoryFile;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.fragment.file.BaseFileFragment;
import com.eltevio.dgc.fragment.file.DownloadFragment;
import com.eltevio.dgc.fragment.file.LocalFileFragment;
import com.eltevio.dgc.fragment.file.UploadFragment;
import com.eltevio.dgc.mvp.accessory.AccessoryFileLoader;
import com.eltevio.dgc.util.DaoHelper;
import com.eltevio.xiaonei.activity.FileSelectActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import selnotia.gamecommunity.R;

/**
 * 我的文件：下载的、上传的和本机文件
 * can_edit 为 false 时选择一个文件作为附件（以 "file" 返回）；为 true 时管理文件（勾选后删除）
 */
public class MyFileActivity extends BaseFragmentActivity implements DownloadFragment.DownloadCallback,
        UploadFragment.UploadCallback, LocalFileFragment.LocalFileHost, BaseFileFragment.SelectionListener {

    /** LocalFileFragment 选择图片、选择文件的请求码 */
    static final int REQUEST_PICK_IMAGE = 76;
    static final int REQUEST_PICK_FILE = 77;
    /** 文件列表的模式：0 选择，2 管理 */
    static final int TYPE_SELECT = 0;
    static final int TYPE_MANAGE = 2;

    /**
     * One loader serves every page, and its subscriptions are released together in onDestroy.
     */
    final AccessoryFileLoader loader = new AccessoryFileLoader();
    /**
     * Tab order follows this list: index 0 is download, 1 is upload and, in select mode only, 2 is
     * local.
     */
    final List<BaseFileFragment> pages = new ArrayList<>();
    DownloadFragment downloadFragment;
    UploadFragment uploadFragment;
    LocalFileFragment localFragment;
    /**
     * Set only when the upload page calls onFilesLoaded; deleteChecked passes it to the loader.
     */
    DaoHelper daoHelper;
    TextView deleteButton;
    /**
     * Index into pages of the visible page; it starts at 0, the one page left unhidden in
     * initViews.
     */
    int currentPage;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_my_file);
    }

    @Override
    protected void initViews() {
        boolean canEdit = getIntent().getBooleanExtra("can_edit", false);
        // Manage mode shows the delete button and has no local-files page; select mode hides the
        // button.
        int type = canEdit ? TYPE_MANAGE : TYPE_SELECT;
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        deleteButton = (TextView) findViewById(R.id.tv_delete);
        deleteButton.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        // Stays disabled until onSelectionChanged counts at least one checked file.
        deleteButton.setEnabled(false);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteChecked();
            }
        });

        downloadFragment = DownloadFragment.newInstance(type);
        uploadFragment = UploadFragment.newInstance(type);
        pages.add(downloadFragment);
        pages.add(uploadFragment);
        if (!canEdit) {
            localFragment = LocalFileFragment.newInstance();
            pages.add(localFragment);
        }
        LinearLayout tabs = (LinearLayout) findViewById(R.id.ll_tabs);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < pages.size(); i++) {
            BaseFileFragment page = pages.get(i);
            page.setSelectionListener(this);
            transaction.add(R.id.fl_file_container, page);
            // Only the first page starts visible; showPage later swaps visibility rather than
            // replacing fragments.
            if (i > 0) {
                transaction.hide(page);
            }
            TextView tab = (TextView) getLayoutInflater().inflate(R.layout.item_file_tab, tabs, false);
            tab.setText(page.getTitle());
            tab.setSelected(i == 0);
            // Copy of the loop index for the tab's click listener to capture.
            final int index = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPage(index);
                }
            });
            tabs.addView(tab);
        }
        // All pages are added in a single commit, so each one is in the fragment manager from the
        // start.
        transaction.commit();
    }

    @Override
    protected void initData() {
    }

    /** 切换分类；切换后勾选状态按新分类重新统计 */
    void showPage(int index) {
        // Hides the old page and shows the new one in one transaction; the same index just hides
        // and re-shows the same page.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(pages.get(currentPage)).show(pages.get(index)).commit();
        LinearLayout tabs = (LinearLayout) findViewById(R.id.ll_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setSelected(i == index);
        }
        currentPage = index;
        // Recounts from the new page's list, so the button reflects only that page; with 2 checked
        // on download and 0 on upload, switching to upload shows a disabled plain "删除".
        onSelectionChanged(pages.get(index).getFiles());
    }

    @Override
    public void refresh() {
        // Local files go into the download page.
        loader.loadLocalFiles(new FilesSubscriber() {
            @Override
            public void onNext(List<AccessoryFile> files) {
                downloadFragment.showFiles(files);
            }
        });
    }

    @Override
    public void onFilesLoaded(DaoHelper daoHelper) {
        this.daoHelper = daoHelper;
        // Database-backed files go into the upload page, using the DaoHelper just handed over.
        loader.loadDbFiles(new FilesSubscriber() {
            @Override
            public void onNext(List<AccessoryFile> files) {
                uploadFragment.showFiles(files);
            }
        }, daoHelper);
    }

    @Override
    public void onReady() {
        // Group counts go to the local-files page, which exists only in select mode.
        loader.loadAllAccessories(new Subscriber<List<AccessoryFileLoader.FileGroup>>() {
            @Override
            public void onNext(List<AccessoryFileLoader.FileGroup> groups) {
                localFragment.updateCounts(groups);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                showError(e.getMessage());
            }
        }, this);
    }

    @Override
    public void onSelectionChanged(List<AccessoryFile> files) {
        // Counts the checked entries, with a null list counting as 0. For example, 3 checked files
        // enable the button with the label "删除(3)", and 0 disables it with plain "删除".
        int checked = 0;
        if (files != null) {
            for (AccessoryFile file : files) {
                if (file.isCheck()) {
                    checked++;
                }
            }
        }
        deleteButton.setEnabled(checked > 0);
        deleteButton.setText(checked > 0 ? "删除(" + checked + ")" : "删除");
    }

    /** 删除当前分类中勾选的文件：上传记录只删记录，下载的文件连同本地文件一起删除 */
    void deleteChecked() {
        final BaseFileFragment page = pages.get(currentPage);
        // Nothing is deleted until the page has loaded a list.
        if (page.getFiles() == null) {
            return;
        }
        // Mode 1 is passed for the upload page and 0 otherwise; the loader's resulting list
        // replaces that page's contents and resets the button count.
        loader.deleteFiles(new FilesSubscriber() {
            @Override
            public void onNext(List<AccessoryFile> files) {
                if (page == uploadFragment) {
                    uploadFragment.showFiles(files);
                } else {
                    downloadFragment.showFiles(files);
                }
                onSelectionChanged(files);
            }
        }, daoHelper, page.getFiles(), page == uploadFragment ? 1 : 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or an empty result is ignored, and the screen stays open.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_PICK_FILE) {
            // A picked file's intent goes back to the caller unchanged.
            setResult(RESULT_OK, data);
            finish();
        } else if (requestCode == REQUEST_PICK_IMAGE) {
            // A picked image is turned into a local path and wrapped as an AccessoryFile under
            // "file".
            String path = imagePath(data.getData());
            if (path == null) {
                // When no path can be resolved, a toast is shown and the screen stays open.
                showToast(getString(R.string.oc_unknown_file));
                return;
            }
            Intent result = new Intent();
            result.putExtra("file", FileSelectActivity.toAccessoryFile(new File(path)));
            setResult(RESULT_OK, result);
            finish();
        }
    }

    /** 相册返回的图片在本机的路径 */
    private String imagePath(Uri uri) {
        if (uri == null) {
            return null;
        }
        // file: URIs already carry the path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Other URIs are queried for the MediaStore DATA column, and the first row's value is
        // used; try-with-resources closes the cursor and skips the close when query returns null.
        try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        // Releases the loader's subscriptions before the activity is torn down.
        loader.unsubscribeAll();
        super.onDestroy();
    }

    /** 文件列表加载出错时提示 */
    abstract class FilesSubscriber extends Subscriber<List<AccessoryFile>> {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            showError(e.getMessage());
        }
    }
}
