/*
 * First step of a two-request chain on the commodity screen. A successful manage response triggers
 * a posts query for the returned uid. The results go to a PostsCollectionSubscriber, which reaches
 * the activity through this object.
 */
package com.eltevio.xiaonei.ocmessage;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.entity.ManageApi;

class ManageApiSubscriber extends rx.Subscriber {

    final CommodityActivity activity;

    ManageApiSubscriber(CommodityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object obj) {
        handleManageApi((ManageApi) obj);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        activity.showToast(e.getMessage());
    }

    public void handleManageApi(ManageApi manageApi) {
        if (manageApi.isRet()) {
            // Requests one page of 15 posts at offset pageNo*15, so pageNo 2 asks for posts 30 to
            // 44; the kstatus filter is a fixed list.
            ApiClient.getMainApi().getPostsByKstatus(manageApi.getUid(), "", "512,16384,256", activity.pageNo * 15, 15, "0").compose(SchedulerTransformers.ioMainDelayError()).subscribe(new PostsCollectionSubscriber(this));
        } else {
            activity.showToast(manageApi.getMsg());
        }
    }

}
