/*
 * Immutable pairing of the local upload-record store and the remote upload controller, assembled
 * through Builder. build fills any part left unset with a default, so a built config never holds a
 * null store.
 */
package com.eltevio.upload;

import android.content.Context;

import com.eltevio.upload.cache.UploadInfoDaoRepository;
import com.eltevio.upload.cache.UploadInfoRepository;
import com.eltevio.upload.task.UploadController;
import com.eltevio.upload.task.UploadManager;

public final class UploadConfig {
    final UploadInfoRepository localStore;

    final UploadController remoteStore;

    private UploadConfig(Builder builder) {
        localStore = builder.localStore;
        remoteStore = builder.remoteStore;
    }

    public static class Builder {
        private Context context;

        private UploadInfoRepository localStore;

        private UploadController remoteStore;

        public Builder(Context context) {
            // Only the application context is kept, so the defaults created later do not hold on
            // to an Activity.
            this.context = context.getApplicationContext();
        }

        public Builder setLocalStore(UploadInfoRepository localStore) {
            this.localStore = localStore;
            return this;
        }

        public Builder setRemoteStore(UploadController remoteStore) {
            this.remoteStore = remoteStore;
            return this;
        }

        public UploadConfig build() {
            fillDefaults();
            return new UploadConfig(this);
        }

        /**
         * The default remote store is the task package's UploadManager, a different class from
         * com.eltevio.upload.UploadManager.
         */
        private void fillDefaults() {
            if (null == localStore) {
                localStore = new UploadInfoDaoRepository(context);
            }
            if (null == remoteStore) {
                remoteStore = new UploadManager(context);
            }
        }
    }
}
