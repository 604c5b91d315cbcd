/*
 * Rx action that, when invoked, makes the activity reload its draft files through loadDraftFiles.
 */
package com.eltevio.dgc.channel.file;

import rx.functions.Action0;

class ActivityPublishAction implements Action0 {
    final PostFileActivity activity;

    ActivityPublishAction(PostFileActivity filepostactivity) {
        activity = filepostactivity;
    }

    @Override
    public void call() {
        activity.loadDraftFiles();
    }
}
