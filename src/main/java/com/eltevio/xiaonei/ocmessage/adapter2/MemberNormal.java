/*
 * Carries the member count as a string, which MemberNormalAdapter shows followed by "人".
 */
package com.eltevio.xiaonei.ocmessage.adapter2;

/**
 * 成员总数的数据类
 */

public class MemberNormal {

    private String count;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
