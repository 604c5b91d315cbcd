/*
 * Holds a token, a begin and end height, and a list of OCCoinSynchronizeTokenJniApi entries on top
 * of ResultApi.
 */
package com.eltevio.dgc.entity.api;

import java.util.ArrayList;

public class OCCoinSynchronizeTokenApi extends ResultApi {

    private String token;
    /**
     * Both heights are ints that default to 0. Nothing here checks that begin_height is at most
     * end_height, or that the list matches their span.
     */
    private int begin_height;
    private int end_height;
    /**
     * Starts null; the getter returns the stored list itself, not a copy.
     */
    private ArrayList<OCCoinSynchronizeTokenJniApi> list;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getBegin_height() {
        return begin_height;
    }

    public void setBegin_height(int begin_height) {
        this.begin_height = begin_height;
    }

    public int getEnd_height() {
        return end_height;
    }

    public void setEnd_height(int end_height) {
        this.end_height = end_height;
    }

    public ArrayList<OCCoinSynchronizeTokenJniApi> getList() {
        return list;
    }

    public void setList(ArrayList<OCCoinSynchronizeTokenJniApi> list) {
        this.list = list;
    }
}
