/*
 * Removes every checked attachment. Each one has its record deleted through the store, and its
 * file on disk deleted too unless mode is 1. The entry is then dropped from the caller's list in
 * place. The same list, now holding only unchecked entries, is emitted once.
 */
package com.eltevio.dgc.mvp.accessory;

import com.eltevio.db.bean.AccessoryFile;
import com.eltevio.dgc.util.DaoHelper;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

class DeleteCheckedAction implements Observable.OnSubscribe {
    final AccessoryFileLoader owner;
    final List files;
    final int mode;
    final DaoHelper store;


    DeleteCheckedAction(AccessoryFileLoader owner, List accessoryFiles, int category, DaoHelper store) {
        this.owner = owner;
        this.files = accessoryFiles;
        mode = category;
        this.store = store;
    }


    @Override
    public void call(final Object n) {
        deleteChecked((Subscriber<? super List<AccessoryFile>>) n);
    }

    public void deleteChecked(final Subscriber<? super List<AccessoryFile>> subscriber) {
        // Iterates backwards so that removing index i leaves the earlier indexes valid.
        for (int i = files.size() - 1; i >= 0; i--) {
            AccessoryFile file = (AccessoryFile) files.get(i);
            if (file.isCheck()) {
                if (mode != 1) {
                    new File(file.getPath()).delete();
                }

                // A failed record delete is printed and skipped, and the entry is still removed
                // from the list.
                try {
                    store.getAccessoryFileDao().delete(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                files.remove(i);
            }
        }
        subscriber.onNext((List<AccessoryFile>) files);
        subscriber.onCompleted();
    }
}
