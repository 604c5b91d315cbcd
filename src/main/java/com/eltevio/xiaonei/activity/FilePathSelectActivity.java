/*
 * Lets the user walk the external storage directory and pick a file. open lists a directory into
 * entries and into the adapter in the same sorted order, so a list position maps straight to a
 * File. Tapping a directory opens it, and tapping a file hands it to
 * FileSelectActivity.returnFile. Back moves up one level until root is reached.
 */
package com.eltevio.xiaonei.activity;

import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevio.dgc.activity.basic.BaseFragmentActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import selnotia.gamecommunity.R;

/**
 * 浏览存储卡目录选择文件：点目录进入，点文件返回（"file"），返回键回到上一级目录
 */
public class FilePathSelectActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {

    /**
     * Starting directory, and the level at which back stops climbing and closes the screen.
     */
    File root;
    File current;
    /**
     * Files shown in the list, in the same order as the adapter's strings.
     */
    final List<File> entries = new ArrayList<>();
    ArrayAdapter<String> adapter;
    TextView pathText;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_file_select);
    }

    @Override
    protected void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        pathText = (TextView) findViewById(R.id.tv_title);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView listView = (ListView) findViewById(R.id.lv_files);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        root = Environment.getExternalStorageDirectory();
        open(root);
    }

    /** 列出目录内容：目录在前，按名称排序，不显示隐藏文件 */
    void open(File dir) {
        current = dir;
        pathText.setText(dir.getAbsolutePath());
        entries.clear();
        File[] children = dir.listFiles();
        // listFiles gives null when dir cannot be listed; that case is shown like an empty folder.
        if (children != null) {
            for (File child : children) {
                if (!child.getName().startsWith(".")) {
                    entries.add(child);
                }
            }
        }
        Collections.sort(entries, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Directories sort before files, and within each group names compare
                // case-insensitively. So "docs/" comes first, then "A.txt", then "b.txt".
                if (a.isDirectory() != b.isDirectory()) {
                    return a.isDirectory() ? -1 : 1;
                }
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        adapter.clear();
        for (File entry : entries) {
            // Directory names get a trailing slash so they can be told apart from files.
            adapter.add(entry.isDirectory() ? entry.getName() + "/" : entry.getName());
        }
        findViewById(R.id.tv_empty).setVisibility(entries.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File file = entries.get(position);
        if (file.isDirectory()) {
            open(file);
        } else {
            FileSelectActivity.returnFile(this, file);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to the parent while current is below root. At root, or where there is no
        // parent, it falls through to the normal back, which closes the screen.
        if (current != null && !current.equals(root) && current.getParentFile() != null) {
            open(current.getParentFile());
        } else {
            super.onBackPressed();
        }
    }
}
