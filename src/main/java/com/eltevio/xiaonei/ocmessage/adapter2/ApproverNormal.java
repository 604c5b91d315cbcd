package com.eltevio.xiaonei.ocmessage.adapter2;

/**
 * 申请人列表开头的默认项（"申请加V"入口）的数据类；用户还没有通过加V申请时显示
 */
public class ApproverNormal {
}
