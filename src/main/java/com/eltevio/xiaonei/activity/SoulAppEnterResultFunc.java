/*
 * Mapping step in the switch-app request chain: returns the response unchanged, but stores the
 * switch on the activity first when it succeeded.
 */
package com.eltevio.xiaonei.activity;

import com.eltevio.dgc.entity.api.SwitchAppApi;

import rx.functions.Func1;

/**
 * 切换社群成功时（请求线程上）保存切换到的社群
 */
class SoulAppEnterResultFunc implements Func1<SwitchAppApi, SwitchAppApi> {
    final SoulAppDetailActivity activity;

    SoulAppEnterResultFunc(SoulAppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public SwitchAppApi call(SwitchAppApi api) {
        if (api.isRet()) {
            activity.saveAppSwitch(api);
        }
        return api;
    }
}
