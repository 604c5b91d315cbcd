/*
 * Response from adding a friend, with one boolean flag exposed through isHave_no_card.
 */
package com.eltevio.dgc.entity;

import com.eltevio.dgc.entity.api.ResultApi;

/**
 * 加好友结果
 * have_no_card: 自己还没有名片
 */
public class MakeFriendsApi extends ResultApi {

    private boolean have_no_card;

    public boolean isHave_no_card() {
        return have_no_card;
    }
}
