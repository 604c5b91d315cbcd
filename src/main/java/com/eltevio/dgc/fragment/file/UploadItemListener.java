/*
 * Handles row clicks in an UploadFragment's list. The click position is used as an index into the
 * fragment's files list, so that list must match what the adapter shows.
 */
package com.eltevio.dgc.fragment.file;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.adapter.file.FileAdapter;
import com.eltevio.db.bean.AccessoryFile;
import selnotia.fileio.FileHelper;

import java.io.File;

class UploadItemListener implements FileAdapter.ItemEventListener {
    final UploadFragment fragment;

    UploadItemListener(UploadFragment uploadFragment) {
        this.fragment = uploadFragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Logs every short click before the type is checked.
        com.waychel.tools.log.Logger.debug("=========================onitemclick");
        // Type 0 returns the clicked file as the "file" extra with RESULT_OK and closes the
        // activity. Type 2 toggles its check mark, and other types ignore short clicks.
        if (this.fragment.type == 0) {
            AccessoryFile file = this.fragment.files.get(position);
            Intent intent = new Intent();
            intent.putExtra("file", file);
            this.fragment.getActivity().setResult(Activity.RESULT_OK, intent);
            this.fragment.getActivity().finish();
        } else if (this.fragment.type == 2) {
            AccessoryFile file = this.fragment.files.get(position);
            file.setCheck(!file.isCheck());
            this.fragment.adapter.setFiles(this.fragment.files);
            // Redraws all rows so the new check mark shows. The selection listener then receives
            // the whole list, not just the changed file.
            this.fragment.adapter.notifyDataSetChanged();
            if (this.fragment.selectionListener != null) {
                this.fragment.selectionListener.onSelectionChanged(this.fragment.files);
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // Long clicks open the file at its stored path whatever the type, and a null entry is
        // skipped.
        AccessoryFile file = this.fragment.files.get(position);
        if (file != null) {
            FileHelper.openFile(this.fragment.getActivity(), new File(file.getPath()));
        }
    }
}
