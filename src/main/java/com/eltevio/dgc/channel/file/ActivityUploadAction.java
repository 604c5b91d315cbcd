/*
 * Rx action whose every call asks the activity to reload its draft files.
 */
package com.eltevio.dgc.channel.file;

import rx.functions.Action0;

class ActivityUploadAction implements Action0 {
    final PostFileActivity activity;

    ActivityUploadAction(PostFileActivity filepostactivity) {
        activity = filepostactivity;
    }

    @Override
    public void call() {
        activity.loadDraftFiles();
    }
}
