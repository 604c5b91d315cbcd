/*
 * Base for the file category fragments: subclasses supply a title and fill files and adapter. A
 * SelectionListener set from outside is told about selection changes, and type picks between
 * selecting and managing, as the class comment describes.
 */
package com.eltevio.dgc.fragment.file;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.eltevio.db.bean.AccessoryFile;
import com.eltevio.dgc.adapter.file.FileAdapter;

import java.util.List;

/**
 * 我的文件页中的一个分类（下载、上传、本地文件）
 * type：0 选择文件（点击即返回该文件），2 管理文件（点击勾选，可批量删除）
 */
public abstract class BaseFileFragment extends Fragment {

    int type;

    List<AccessoryFile> files;

    FileAdapter adapter;

    SelectionListener selectionListener;

    /** 分类标题 */
    public abstract String getTitle();

    /** 当前分类的文件（未加载时为 null） */
    public List<AccessoryFile> getFiles() {
        // Returns the list itself, so callers see later changes to it.
        return files;
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /** 文件列表所在的界面 */
    Context getFileContext() {
        // The host activity; null while the fragment isn't attached.
        return getActivity();
    }

    /**
     * 管理模式下勾选的文件有变化
     */
    public interface SelectionListener {
        void onSelectionChanged(List<AccessoryFile> files);
    }
}
