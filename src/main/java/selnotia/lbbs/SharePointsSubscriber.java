/*
 * Receives the exp and points reward after a share and shows it. A successful result opens an
 * ExpPointsPopup over R.id.root_view with the success text and the returned exp and point values.
 * A failed result shows the server message. A transport error shows the fixed failure text
 * followed by the error message, and completion does nothing.
 */
package selnotia.lbbs;

import com.eltevio.dgc.entity.api.LevelPointsResultApi;
import com.eltevio.dgc.widget.custom.ExpPointsPopup;
import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;

import selnotia.gamecommunity.R;

class SharePointsSubscriber extends ApiSubscriber {
    final LbbsPostViewActivity activity;
    SharePointsSubscriber(LbbsPostViewActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onNext(Object result) {
        LevelPointsResultApi levelPointsResultApi = (LevelPointsResultApi) result;
        handleShareResult(levelPointsResultApi);
    }

    @Override
    protected void onError(ApiException ex) {
        activity.showMessage(activity.getString(R.string.oc_me_share_fail) + ex.getMessage());
    }

    @Override
    public void onCompleted() {

    }

    public void handleShareResult(LevelPointsResultApi levelPointsResultApi) {
        if (levelPointsResultApi.isRet()) {
            ExpPointsPopup topPopup = new ExpPointsPopup(activity, activity.findViewById(R.id.root_view));
            topPopup.show(activity.getString(R.string.oc_me_share_success),
                    levelPointsResultApi.getExp(), levelPointsResultApi.getPoint());
        } else {
            activity.showMessage(levelPointsResultApi.getMsg());
        }
    }
}
