/*
 * Rx Action0 that writes a History row for the given post through insertOrReplace. The DAO session
 * is chosen by the context and the udid stored in PrefsHelper.
 */
package selnotia.lbbs;

import com.eltevio.db.bean.History;
import com.eltevio.dgc.entity.api.PostsDetailsApi;
import com.eltevio.dgc.util.DaoHelper;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import rx.functions.Action0;

class SaveHistoryAction implements Action0 {
    final LbbsPostViewActivity activity;
    final PostsDetailsApi api;
    SaveHistoryAction(LbbsPostViewActivity activity, PostsDetailsApi api) {
        this.activity = activity;
        this.api = api;
    }
    @Override
    public void call() {
        History history = new History();
        history.setComm_id(api.getPost_id());
        history.setFlag(1);
        history.setSubject(api.getSubject() + "");
        // Save time is in whole seconds: milliseconds divided by 1000 with integer division.
        history.setSave_time(System.currentTimeMillis() / 1000);
        DaoHelper.getDaoSession(activity.getContext(),
                PrefsHelper.getInstance().getSUdid()).getHistoryDao().insertOrReplace(history);
    }
}
