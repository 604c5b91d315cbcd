package com.eltevio.xiaonei.ocmessage.entity;

import com.eltevio.dgc.entity.api.ResultApi;

public class AssociationStatusApi extends ResultApi {
    private String status;

    public String getStatus() {
        return status;
    }
}
