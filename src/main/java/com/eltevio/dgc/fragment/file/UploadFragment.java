/*
 * Fragment that lists stored accessory files of one type in a RecyclerView, or shows an
 * empty-state label when there are none. newInstance puts the type into the arguments, and
 * onCreate copies it into the inherited type field. After the views are bound, onViewCreated
 * builds the adapter and calls the host's onFilesLoaded with a DaoHelper for the stored udid. The
 * host Activity must implement UploadCallback.
 */
package com.eltevio.dgc.fragment.file;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltevio.dgc.adapter.file.FileAdapter;
import com.eltevio.db.bean.AccessoryFile;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.util.DaoHelper;

import selnotia.gamecommunity.R;

import java.util.List;

public class UploadFragment extends BaseFileFragment {
    private RecyclerView recyclerView;
    private TextView emptyView;
    private UploadCallback host;

    public static UploadFragment newInstance(int type) {
        UploadFragment fragment = new UploadFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, type keeps its inherited value.
        if (getArguments() != null) {
            this.type = getArguments().getInt("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_upload, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        emptyView = (TextView) view.findViewById(R.id.tv_empty_file);
        // The adapter is created before onFilesLoaded because showFiles uses it, and the host
        // could call showFiles from inside that callback.
        adapter = new FileAdapter(getFileContext());
        if (host != null) {
            host.onFilesLoaded(DaoHelper.getInstance(getContext(), PrefsHelper.getInstance().getSUdid()));
        }
        // This runs after the host callback, but it sets the listener on the same adapter instance
        // either way.
        adapter.setListener(itemListener);
    }

    /**
     * 显示文件
     * @param files
     */
    public void showFiles(List<AccessoryFile> files) {
        // An empty list shows the label and hides the list. files must not be null, since size()
        // is called on it. Each non-empty call sets the files and type again and reattaches the
        // adapter.
        this.files = files;
        if (files.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setFiles(files);
            adapter.setType(type);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public String getTitle() {
        return MainApplication.getInstance().getString(R.string.oc_upload);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws a RuntimeException at attach time if the context does not implement
        // UploadCallback.
        if (context instanceof UploadCallback) {
            host = (UploadCallback) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        host = null;
    }

    public interface UploadCallback {
        void onFilesLoaded(DaoHelper daoHelper);
    }

    /**
     * Created when the fragment is constructed, so it exists before onViewCreated hands it to the
     * adapter.
     */
    FileAdapter.ItemEventListener itemListener = new UploadItemListener(this);
}
