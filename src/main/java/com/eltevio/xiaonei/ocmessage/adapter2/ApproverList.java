/*
 * ApproverListAdapter and ApproverListClickListener both read getApprovers without a null check,
 * so the list must be set before the row is bound.
 */
package com.eltevio.xiaonei.ocmessage.adapter2;

import com.eltevio.xiaonei.ocmessage.entity.AssociationApi;

import java.util.ArrayList;

/**
 * 申请人列表总布局的数据类
 */

public class ApproverList {
    //申请人列表
    public ArrayList<AssociationApi.ApproverItem> approvers;

    public ArrayList<AssociationApi.ApproverItem> getApprovers() {
        return approvers;
    }

    public void setApprovers(ArrayList<AssociationApi.ApproverItem> approvers) {
        this.approvers = approvers;
    }
}
