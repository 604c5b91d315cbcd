/*
 * Builds attachment entries from everything directly inside the current udid's folder under the
 * download directory. Each entry records name, absolute path, modification time, size and file
 * type 0. The entries are then sorted with AccessoryFileComparator and emitted once as a single
 * list.
 */
package com.eltevio.dgc.mvp.accessory;

import com.eltevio.db.bean.AccessoryFile;
import com.eltevio.xiaonei.common.FileUtils;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

class DirectoryFileLoader implements Observable.OnSubscribe {
    final AccessoryFileLoader owner;

    DirectoryFileLoader(AccessoryFileLoader owner) {
        this.owner = owner;
    }


    @Override
    public void call(final Object n) {
        listLocalFiles((Subscriber<? super List<AccessoryFile>>) n);
    }

    public void listLocalFiles(final Subscriber<? super List<AccessoryFile>> subscriber) {
        String userPath = FileUtils.getDownloadDir() + File.separator + PrefsHelper.getInstance().getSUdid();
        File file = new File(userPath);
        // listFiles returns null when the folder is missing or unreadable, which yields an empty
        // list rather than an error. Subfolders are listed as entries too and are not entered.
        File[] files = file.listFiles();
        List<AccessoryFile> accessoryFiles = new ArrayList<>();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                AccessoryFile accessoryFile = new AccessoryFile();
                accessoryFile.setFile_name(files[i].getName());
                accessoryFile.setPath(files[i].getAbsolutePath());
                accessoryFile.setSave_time(files[i].lastModified());
                accessoryFile.setFile_type(0);
                // Adding 0.0 widens the byte length to a double for the size field.
                accessoryFile.setFile_size(files[i].length() + 0.0);
                accessoryFiles.add(accessoryFile);
            }
        }
        Collections.sort(accessoryFiles, new AccessoryFileComparator(this));
        subscriber.onNext(accessoryFiles);
        subscriber.onCompleted();
    }
}
