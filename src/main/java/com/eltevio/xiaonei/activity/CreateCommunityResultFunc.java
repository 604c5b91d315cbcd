/*
 * Chains the create-community request into a switch-app request. A failed creation reply becomes
 * an ApiException carrying the server message, which ends the stream. A success is stored on the
 * activity as createApi, and the switch is sent with its app_kind and uid plus the saved session
 * id and user id.
 */
package com.eltevio.xiaonei.activity;

import com.eltevio.api.ApiClient;
import com.eltevio.api.ApiException;
import com.eltevio.dgc.entity.api.CreateCommunityApi;
import com.eltevio.dgc.entity.api.SwitchAppApi;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import rx.Observable;
import rx.functions.Func1;

/**
 * 社区创建成功后记下创建结果，接着切换到新建的社区；创建失败则以服务器的提示结束
 */
class CreateCommunityResultFunc implements Func1<CreateCommunityApi, Observable<SwitchAppApi>> {
    final CreateCommunityActivity activity;

    CreateCommunityResultFunc(CreateCommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public Observable<SwitchAppApi> call(CreateCommunityApi api) {
        if (!api.isRet()) {
            return Observable.error(new ApiException(api.getMsg(), null));
        }
        activity.createApi = api;
        return ApiClient.getMainApi().switchApp(api.app_kind, PrefsHelper.getInstance().getSId(),
                PrefsHelper.getInstance().getSUdid(), api.uid);
    }
}
