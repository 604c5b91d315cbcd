/*
 * Plain value holder pairing a comment count with the user name shown beside the like marker.
 */
package com.eltevio.xiaonei.dynamic;

public class CommendPraiseEntity {
    public int commendNum;
    public String userName;

    public CommendPraiseEntity(int commendNum, String userName) {
        this.commendNum = commendNum;
        this.userName = userName;
    }
}
