/*
 * Reads saved attachment records of file type 1, sorted newest save time first. Records with a
 * null or empty file id are dropped, and the rest go to the subscriber. If any were dropped, the
 * remaining list is written back with insertOrReplaceInTx in one transaction.
 */
package com.eltevio.dgc.mvp.accessory;

import android.text.TextUtils;

import com.eltevio.db.bean.AccessoryFile;
import com.eltevio.db.dao.AccessoryFileDao;
import com.eltevio.dgc.util.DaoHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

class DbFileLoader implements Observable.OnSubscribe {
    final AccessoryFileLoader owner;
    final DaoHelper store;


    DbFileLoader(AccessoryFileLoader owner, DaoHelper store) {
        this.owner = owner;
        this.store = store;
    }


    @Override
    public void call(final Object n) {
        queryDbFiles((Subscriber<? super List<AccessoryFile>>) n);
    }

    public void queryDbFiles(final Subscriber<? super List<AccessoryFile>> subscriber) {
        List<AccessoryFile> accessoryFiles = store.getAccessoryFileDao().
                queryBuilder().
                where(AccessoryFileDao.Properties.File_type.eq(1)).
                orderDesc(AccessoryFileDao.Properties.Save_time).list();

        if (accessoryFiles == null) {
            subscriber.onNext(new ArrayList<AccessoryFile>());
        } else {
            boolean hasError = false;

            // Walks from the end so that remove(i) does not shift the indexes still to be checked.
            // For example, with ids a, missing, b, index 1 is removed and a and b remain.
            for (int i = accessoryFiles.size() - 1; i >= 0; i--) {
                if (TextUtils.isEmpty(accessoryFiles.get(i).getFile_id())) {
                    accessoryFiles.remove(i);

                    hasError = true;
                }
            }

            if (hasError) {
                // The write-back only happens when at least one record was dropped, so a clean
                // result costs no extra write.
                store.getAccessoryFileDao().insertOrReplaceInTx(accessoryFiles);
            }

            subscriber.onNext(accessoryFiles);
            subscriber.onCompleted();
        }
    }
}
