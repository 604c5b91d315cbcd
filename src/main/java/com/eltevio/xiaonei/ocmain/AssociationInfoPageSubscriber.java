/*
 * Fills the association info screen from a community page reply. It copies the description and
 * community type into the activity's appInfo, shows the description or a fallback text, and
 * relabels the join button unless the type is "4". Request errors appear as a toast, and
 * completion does nothing.
 */
package com.eltevio.xiaonei.ocmain;

import android.text.TextUtils;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.CommunityPageApi;

class AssociationInfoPageSubscriber extends ApiSubscriber {

    final AssociationInfoActivity activity;

    AssociationInfoPageSubscriber(AssociationInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        this.handleCommunityPage((CommunityPageApi) o);
    }

    @Override
    protected void onError(ApiException e) {
        activity.showToast(e.getMessage());
    }

    @Override
    public void onCompleted() {

    }

    public void handleCommunityPage(CommunityPageApi api) {

        if (!api.isRet()) {
            activity.showToast(api.msg);
        }

        activity.appInfo.app_desc = api.getApp_desc();
        activity.appInfo.shequn_type = api.getShequn_type();
        activity.introduceView.setText(TextUtils.isEmpty(activity.appInfo.app_desc) ? "这个群老大很懒，什么都没说~" : activity.appInfo.app_desc);

        // "4" is also the value JoinFunSubscriber stores when joining is not open; for that type
        // the join label keeps its previous text.
        if (!"4".equals(api.getShequn_type())) {
            activity.joinView.setText("免费加群");
        }
    }
}
