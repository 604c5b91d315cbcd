/*
 * First step of posting files inside PostFileActivity. The user picks one file at a time through
 * MyFileActivity, and the pick comes back via onActivityResult into addFile. addFile skips paths
 * already in the list, calls adapter.addItem and immediately starts a FileUploadAction for the
 * file. The adapter was built on the same files list instance, and getFilePaths reads paths back
 * from that list for later steps. The next button's selected state tracks whether the list is
 * non-empty, and a valid next click hands control to the activity's showNextStep. The host must be
 * a PostFileActivity, because both next and upload cast getActivity() to it.
 */
package com.eltevio.dgc.channel.file;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.eltevio.db.bean.AccessoryFile;
import com.eltevio.dgc.activity.MyFileActivity;
import com.eltevio.dgc.widget.adapter.FileAdapter;

import java.util.ArrayList;
import java.util.List;

import selnotia.gamecommunity.R;

/**
 * 发布文件的第一步：选择要发布的文件（选好即开始上传），至少一个文件才能进入下一步
 */
public class PostFileListFragment extends Fragment implements View.OnClickListener {
    /**
     * Request code for the picker, matched in onActivityResult.
     */
    static final int REQUEST_FILE = 66;
    /**
     * Cap checked before the picker opens.
     */
    static final int MAX_FILES = 9;

    final List<AccessoryFile> files = new ArrayList<>();
    FileAdapter<AccessoryFile> adapter;
    TextView nextButton;

    public static PostFileListFragment newInstance() {
        return new PostFileListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_post_file_list, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_files);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FileAdapter<>(this, files);
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.tv_add_file).setOnClickListener(this);
        nextButton = (TextView) view.findViewById(R.id.tv_next);
        nextButton.setOnClickListener(this);
        refreshNextState();
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_file:
                // Once the list holds 9 files, the picker is not opened and only a toast appears.
                if (files.size() >= MAX_FILES) {
                    Toast.makeText(getContext(), "最多只能发布" + MAX_FILES + "个文件", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(getContext(), MyFileActivity.class);
                // The picker is opened with "can_edit" set to false.
                intent.putExtra("can_edit", false);
                startActivityForResult(intent, REQUEST_FILE);
                break;
            case R.id.tv_next:
                if (files.isEmpty()) {
                    Toast.makeText(getContext(), "请先选择要发布的文件", Toast.LENGTH_SHORT).show();
                } else {
                    ((PostFileActivity) getActivity()).showNextStep(this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, missing data and non-file results are ignored.
        if (requestCode == REQUEST_FILE && resultCode == Activity.RESULT_OK && data != null) {
            AccessoryFile file = data.getParcelableExtra("file");
            if (file != null) {
                addFile(file);
            }
        }
    }

    /**
     * 加入一个文件（同一路径只加一次）并开始上传
     */
    void addFile(AccessoryFile file) {
        // A linear scan by path over at most 9 entries. Picking a file with the same path again
        // neither adds it nor uploads it again.
        for (AccessoryFile added : files) {
            if (added.getPath().equals(file.getPath())) {
                return;
            }
        }
        adapter.addItem(file);
        // The button state is refreshed before the upload starts, so next becomes selectable while
        // the upload is still running.
        refreshNextState();
        new FileUploadAction((PostFileActivity) getActivity(), file).call();
    }

    public void refreshNextState() {
        if (nextButton != null) {
            // Only the visual state changes here. The click handler still checks for an empty list
            // itself, and nothing happens before the view exists.
            nextButton.setSelected(!files.isEmpty());
        }
    }

    public List<String> getFilePaths() {
        List<String> paths = new ArrayList<>();
        for (AccessoryFile file : files) {
            paths.add(file.getPath());
        }
        return paths;
    }
}
