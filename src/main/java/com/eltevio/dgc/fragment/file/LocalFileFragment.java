/*
 * Fragment that shows local file categories with a count and size for each, and opens a picker for
 * the chosen category. The host Activity must implement LocalFileHost; onAttach stores it, and
 * onViewCreated calls onReady once the views are bound. updateCounts stores the file groups and
 * fills the labels. onClick later searches the stored groups by type code and hands that
 * category's files to FileSelectActivity. Pickers are started from the Activity with request code
 * 76 for the gallery and 77 for the file list and memory card, so their results arrive in the
 * Activity.
 */
package com.eltevio.dgc.fragment.file;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.mvp.accessory.AccessoryFileLoader;
import com.eltevio.xiaonei.common.FileUtils;
import com.eltevio.xiaonei.activity.FilePathSelectActivity;
import com.eltevio.xiaonei.activity.FileSelectActivity;

import selnotia.gamecommunity.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalFileFragment extends BaseFileFragment implements View.OnClickListener{
    private LinearLayout documentLayout;
    private LinearLayout pictureLayout, musicLayout, videoLayout, compressionLayout, memoryCardLayout;
    private TextView documentCount, pictureCount, musicCount, compressionCount, videoCount;
    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
     * attached.
     */
    private LocalFileHost host;
    /**
     * Holds the last list passed to updateCounts. Until then it is null, and category clicks find
     * no files.
     */
    List<AccessoryFileLoader.FileGroup> groups;

    public static LocalFileFragment newInstance() {
        LocalFileFragment fragment = new LocalFileFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_local_file, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        documentLayout = (LinearLayout) view.findViewById(R.id.ll_document);
        pictureLayout = (LinearLayout) view.findViewById(R.id.ll_picture);
        musicLayout = (LinearLayout) view.findViewById(R.id.ll_music);
        videoLayout = (LinearLayout) view.findViewById(R.id.ll_video);
        compressionLayout = (LinearLayout) view.findViewById(R.id.ll_compression);
        memoryCardLayout = (LinearLayout) view.findViewById(R.id.ll_memory_card);
        memoryCardLayout.setOnClickListener(this);
        documentLayout.setOnClickListener(this);
        pictureLayout.setOnClickListener(this);
        musicLayout.setOnClickListener(this);
        videoLayout.setOnClickListener(this);
        compressionLayout.setOnClickListener(this);

        documentCount = ((TextView) view.findViewById(R.id.tv_document));
        pictureCount = ((TextView) view.findViewById(R.id.tv_picture));
        musicCount = ((TextView) view.findViewById(R.id.tv_music));
        videoCount = ((TextView) view.findViewById(R.id.tv_video));
        compressionCount = ((TextView) view.findViewById(R.id.tv_compression));
        // onReady runs only after every count TextView above is bound, so an updateCounts call
        // made from that callback has its labels ready.
        if (host != null) {
            host.onReady();
        }
    }

    /**
     * Stores the groups and, while the fragment is attached, writes a count-and-size text into the
     * label that matches each group's type code. The codes are 1 for document, 16 for picture, 256
     * for music, 4096 for video and 65536 for compressed; any other type is ignored.
     */
    public void updateCounts(List<AccessoryFileLoader.FileGroup> groups) {
        this.groups = groups;
        // A null list still replaces the stored groups, so later category clicks find nothing.
        if (groups != null && !isDetached()) {
            for (int i = 0; i < groups.size(); i++) {
                AccessoryFileLoader.FileGroup fileGroup = groups.get(i);

                // A group with a negative totalSize is skipped, and its label keeps its previous
                // text.
                if (fileGroup.totalSize >= 0) {
                    String detail = String.format(getString(R.string.oc_file_item_detail), Integer.valueOf(fileGroup.files.size()), FileUtils.formatFileSize((long) fileGroup.totalSize));
                    // Codes are compared with ==, so a group whose type is not exactly one of
                    // these values updates no label.
                    if (fileGroup.type == 1) {
                        documentCount.setText(detail);
                    } else if (fileGroup.type == 16) {
                        pictureCount.setText(detail);
                    }

                    if (fileGroup.type == 256) {
                        musicCount.setText(detail);
                    }

                    if (fileGroup.type == 4096) {
                        videoCount.setText(detail);
                    }

                    if (fileGroup.type == 65536) {
                        compressionCount.setText(detail);
                    }
                }
            }
        }
    }

    @Override
    public String getTitle() {
        return MainApplication.getInstance().getString(R.string.oc_local_file);
    }

    /**
     * Throws a RuntimeException at attach time if the context does not implement LocalFileHost.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof LocalFileHost) {
            host = (LocalFileHost) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        host = null;
    }

    public interface LocalFileHost{
        void onReady();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_document:
                openFileSelector(findFilesByType(groups, 1), getString(R.string.oc_document_or_novel));
                break;
            case R.id.ll_picture:
                // Pictures use the system gallery picker rather than the loaded group. The result
                // goes to the Activity under request code 76.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                getActivity().startActivityForResult(intent, 76);
                break;
            case R.id.ll_music:
                openFileSelector(findFilesByType(groups, 256), getString(R.string.oc_music));
                break;
            case R.id.ll_video:
                openFileSelector(findFilesByType(groups, 4096), getString(R.string.oc_video));
                break;
            case R.id.ll_compression:
                openFileSelector(findFilesByType(groups, 65536), getString(R.string.oc_compress_file));
                break;
            case R.id.ll_memory_card:
                 // The memory card entry browses by path rather than using the loaded groups. It
                 // shares request code 77 with the file selector.
                 intent = new Intent(getFileContext(), FilePathSelectActivity.class);
                getActivity().startActivityForResult(intent, 77);
                break;
        }
    }

    /**
     * Passes the file list as a Serializable extra, since ArrayList of File is Serializable, along
     * with a title. The Activity receives the result under code 77.
     */
    private void openFileSelector(ArrayList<File> files, String name) {
        Intent intent = new Intent(getFileContext(), FileSelectActivity.class);
        intent.putExtra("files", files);
        intent.putExtra("name", name);
        getActivity().startActivityForResult(intent, 77);
    }

    /**
     * Scans the groups in order and returns the file list of the first group with the given type.
     * Returns null when groups is null or no group matches. The list returned is the group's own,
     * not a copy.
     */
    private ArrayList<File> findFilesByType(List<AccessoryFileLoader.FileGroup> groups, int type) {
        if(groups != null){
            for(int i = 0, groupSize = groups.size(); i < groupSize; i++) {
                AccessoryFileLoader.FileGroup group = groups.get(i);
                if(group.type == type) {
                    return group.files;
                }
            }
        }
        return null;
    }
}
