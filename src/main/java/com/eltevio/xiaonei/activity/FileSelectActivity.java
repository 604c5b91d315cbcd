/*
 * Shows a list of files passed in by the caller and returns the tapped one. The intent supplies a
 * title ("name") and a serialized List<File> ("files"), whose names fill a plain list. A tap
 * converts the File to an AccessoryFile and returns it as the "file" result. returnFile is shared
 * with FilePathSelectActivity.
 */
package com.eltevio.xiaonei.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevio.db.bean.AccessoryFile;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import selnotia.gamecommunity.R;

/**
 * 从一类本地文件（文档、音乐、视频、压缩包）中选择一个文件，选中的文件以 "file" 返回
 */
public class FileSelectActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {

    /**
     * Kept in the same order as the displayed names, so a list position indexes straight into it.
     */
    final List<File> files = new ArrayList<>();

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_file_select);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("name"));
        List<File> given = (List<File>) getIntent().getSerializableExtra("files");
        // A missing extra leaves the list empty and shows the empty view.
        if (given != null) {
            files.addAll(given);
        }
        List<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }
        ListView listView = (ListView) findViewById(R.id.lv_files);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(this);
        findViewById(R.id.tv_empty).setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        returnFile(this, files.get(position));
    }

    /**
     * 把选中的本地文件交回给调用者
     */
    static void returnFile(BaseFragmentActivity activity, File file) {
        // The result carries the AccessoryFile under "file" with RESULT_OK, and the given activity
        // is then finished.
        Intent data = new Intent();
        data.putExtra("file", toAccessoryFile(file));
        activity.setResult(RESULT_OK, data);
        activity.finish();
    }

    /**
     * 本地文件 → 附件（本地文件类型为 0）
     */
    public static AccessoryFile toAccessoryFile(File file) {
        AccessoryFile accessoryFile = new AccessoryFile();
        accessoryFile.setFile_name(file.getName());
        accessoryFile.setPath(file.getAbsolutePath());
        accessoryFile.setSave_time(file.lastModified());
        accessoryFile.setFile_type(0);
        // Adding 0.0 widens the long byte count to a double, so 2048 bytes becomes 2048.0.
        accessoryFile.setFile_size(file.length() + 0.0);
        return accessoryFile;
    }
}
