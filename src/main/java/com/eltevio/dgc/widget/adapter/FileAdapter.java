/*
 * Shows a list of attached files in a RecyclerView, one row per AccessoryFile, using the list
 * handed in by the fragment as its live data. Each row splits the file name into a base name and
 * an extension, shows the formatted size, loads a type icon through Glide into an IconTarget, and
 * wires a delete button. Deleting removes the file from the shared list, notifies the view, and
 * then asks the owning fragment to refresh its state.
 */
package com.eltevio.dgc.widget.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.eltevio.db.bean.AccessoryFile;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.channel.file.PostFileListFragment;
import com.eltevio.xiaonei.common.FileUtils;
import com.eltevio.xiaonei.common.FileIconUtil;

import selnotia.gamecommunity.R;

import java.util.List;

/**
 * @Description 附件文件类适配器
 */
public class FileAdapter<T> extends RecyclerView.Adapter {

    protected LayoutInflater inflater;
    protected Context context;
    /**
     * The list is held by reference, not copied, so changes made here are visible to the caller
     * that passed it, and the other way round.
     */
    protected List<AccessoryFile> files;
    private PostFileListFragment fragment;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because every holder comes from createFileView, which returns a
        // FileViewHolder.
        bindFileView((FileViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createFileView(parent, viewType);
    }

    public FileAdapter(PostFileListFragment fragment, List<AccessoryFile> files) {
        this.inflater = LayoutInflater.from(fragment.getContext());
        this.context = fragment.getContext();
        this.files = files;
        this.fragment = fragment;
    }

    public void addItem(AccessoryFile file) {
        insertItem(getItemCount(), file);
        notifyDataSetChanged();
    }

    public void insertItem(int position, AccessoryFile file) {
        // Out-of-range positions are clamped rather than rejected: with 2 items, position 9
        // becomes 2 and position -3 becomes 0.
        if (position > files.size()) {
            position = files.size();
        }

        if (position < 0) {
            position = 0;
        }
        files.add(position, file);
        notifyItemInserted(position);
    }

    public AccessoryFile removeItem(int position) {
        AccessoryFile data = null;
        // An index outside the list, including -1, changes nothing and the method returns null.
        if (position < files.size() && position >= 0) {
            data = files.remove(position);

            notifyItemRemoved(position);
        }
        return data;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public void bindFileView(FileViewHolder holder, int position) {
        AccessoryFile file = files.get(position);
        String file_name = file.getFile_name();
        // For "report.pdf" the last dot is at 6, giving the name "report" and the type ".pdf";
        // with no dot, as in "README", the index becomes the length, so the type text is empty.
        int dotIndex = file_name.lastIndexOf(".");
        if (dotIndex < 0) {
            //没有后缀时整个名称作为文件名
            dotIndex = file_name.length();
        }
        //去除后缀
        holder.setText(R.id.file_name_tv, file_name.substring(0, dotIndex));
        //转换文件大小
        holder.setText(R.id.file_size_tv, FileUtils.formatFileSize(file.getFile_size().longValue()));
        //文件类型
        holder.setText(R.id.file_type_tv, file_name.substring(dotIndex, file_name.length()));
        //设置文件图标

        Glide.with(MainApplication.instance).load(Integer.valueOf(FileIconUtil.getFileIconRes(file.getFile_name()))).asBitmap()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(new IconTarget(this, holder));
        //删除事件监听
        holder.setOnClickListener(R.id.file_delete_tv, new ItemDeleteListener(position, file));
    }

    /**
     * Each bound row gets its own listener holding the file it was bound with.
     */
    private class ItemDeleteListener implements View.OnClickListener {

        private int position;
        private AccessoryFile file;

        public ItemDeleteListener(int position, AccessoryFile file) {
            this.position = position;
            this.file = file;
        }

        @Override
        public void onClick(View v) {
            //按文件查找当前位置，绑定时的位置在删除其他项后可能已失效
            removeItem(files.indexOf(file));
            // Called after the removal so the fragment sees the updated list.
            fragment.refreshNextState();
        }
    }

    public FileViewHolder createFileView(ViewGroup parent, int viewType) {
        return FileViewHolder.create(context, parent, R.layout.frament_file_second_layout);
    }
}
