/*
 * Shows the user's files in a RecyclerView with name, size and save time, plus a checkbox when
 * type is 2. The caller supplies the list, the mode and an ItemEventListener, then triggers
 * redraws itself, since none of the setters notify the adapter. Taps and long presses are passed
 * to the listener with the row's current adapter position.
 */
package com.eltevio.dgc.adapter.file;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevio.db.bean.AccessoryFile;
import com.eltevio.xiaonei.common.FileUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import selnotia.gamecommunity.R;

/**
 * 我的文件列表：文件名、大小、时间；管理模式（type 2）显示勾选框
 */
public class FileAdapter extends RecyclerView.Adapter<FileAdapter.FileHolder> {

    private final Context context;
    /**
     * setFiles stores the caller's list as it is, and null is allowed because getItemCount treats
     * it as empty.
     */
    private List<AccessoryFile> files = new ArrayList<>();
    /**
     * Mode value; only 2 shows the checkboxes, and any other value, including the default 0, hides
     * them.
     */
    private int type;
    private ItemEventListener listener;

    public FileAdapter(Context context) {
        this.context = context;
    }

    public void setFiles(List<AccessoryFile> files) {
        this.files = files;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setListener(ItemEventListener listener) {
        this.listener = listener;
    }

    @Override
    public FileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FileHolder(LayoutInflater.from(context).inflate(R.layout.item_my_file, parent, false));
    }

    @Override
    public void onBindViewHolder(final FileHolder holder, int position) {
        AccessoryFile file = files.get(position);
        holder.nameText.setText(file.getFile_name());
        // A missing size or time shows as empty text instead of being formatted.
        holder.sizeText.setText(file.getFile_size() == null ? "" : FileUtils.formatFileSize(file.getFile_size().longValue()));
        holder.timeText.setText(file.getSave_time() == null ? ""
                : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINESE).format(new Date(file.getSave_time())));
        holder.checkBox.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        // Checked state comes from the file object, so a recycled row never keeps the previous
        // file's tick.
        holder.checkBox.setChecked(file.isCheck());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition is read at click time, so the index stays correct after
                    // rows are inserted or removed.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(v, holder.getAdapterPosition());
                }
                // Returning true consumes the long press, so the normal click is not also
                // delivered.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return files == null ? 0 : files.size();
    }

    /**
     * 文件项的点击（选择或勾选）与长按（打开文件）
     */
    public interface ItemEventListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    static class FileHolder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final TextView sizeText;
        final TextView timeText;
        final CheckBox checkBox;

        FileHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_file_name);
            sizeText = (TextView) itemView.findViewById(R.id.tv_file_size);
            timeText = (TextView) itemView.findViewById(R.id.tv_file_time);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_file_check);
        }
    }
}
