/*
 * Handles the reply to a domain get, add or delete request made from BinderDomainActivity and
 * reports it through the activity's toasts. For a "get" that returns a URL, it also fills the
 * activity's domain input field.
 */
package com.eltevio.xiaonei.ocmessage;

import android.text.TextUtils;

import com.eltevio.dgc.entity.api.DoMainApi;

import rx.Subscriber;

final class DomainResultSubscriber extends Subscriber{
    private final BinderDomainActivity activity;
    private final String operation;

    DomainResultSubscriber(BinderDomainActivity activity, String operation) {
        this.activity = activity;
        this.operation = operation;
    }

    @Override
    public void onNext(Object response) {
        DoMainApi domain = (DoMainApi) response;
        showDomainResult(domain);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        activity.showToast(e.getMessage());
    }

    public void showDomainResult(DoMainApi doMainApi){
        if(!doMainApi.isRet()){
            activity.showToast(doMainApi.msg);
        }else{
            // Only "get", "del" and "add" are handled. A successful reply for any other operation
            // string shows nothing.
            if("get".equals(operation)){
                if(TextUtils.isEmpty(doMainApi.getDomainname_url())){
                    activity.showToast("暂未设置域名。");
                }else{
                    activity.showToast(doMainApi.msg);
                    activity.domainInput.setText(doMainApi.getDomainname_url());
                }
            }else if("del".equals(operation) || "add".equals(operation)){
                activity.showToast(doMainApi.msg);
            }
        }
    }

}
