/*
 * Loads the current user's praise and collect state for the shown post into activity.praiseMap and
 * activity.collectMap, keyed by post id. Only a successful result writes anything: both maps get
 * an explicit true or false, overwriting any earlier entry. A failed result, a transport error and
 * completion all leave the maps and views untouched, and detailApi's own flags are not changed
 * here.
 */
package selnotia.lbbs;

import com.eltevio.dgc.entity.content.UserActResult;
import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;

class UserActSubscriber extends ApiSubscriber {
    final LbbsPostViewActivity activity;
    UserActSubscriber(LbbsPostViewActivity activity) {
        this.activity =activity;
    }
    @Override
    public void onNext(Object result) {
        UserActResult userActResult = (UserActResult) result;
        handleUserAct(userActResult);
    }

    @Override
    protected void onError(ApiException ex) {

    }

    @Override
    public void onCompleted() {

    }

    // 用户对一篇文章的点赞、收藏情况
    public void handleUserAct(UserActResult actResult) {
        if (actResult.isRet()) { // 请求成功
            // 获得用户的点赞收藏详情
            if (actResult.isSupport()) {
                activity.praiseMap.put(activity.detailApi.getPost_id(), true);
            } else {
                activity.praiseMap.put(activity.detailApi.getPost_id(), false);
            }
            if (actResult.isCollect()) {
                activity.collectMap.put(activity.detailApi.getPost_id(), true);
            } else {
                activity.collectMap.put(activity.detailApi.getPost_id(), false);
            }
        }
    }
}
