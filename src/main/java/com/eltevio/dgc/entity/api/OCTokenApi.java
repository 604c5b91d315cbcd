/*
 * Adds a list of OCTokenJniApi records to ResultApi. setList stores the list it is given, and the
 * field stays null until then.
 */
package com.eltevio.dgc.entity.api;

import java.util.ArrayList;

public class OCTokenApi extends ResultApi {

    private ArrayList<OCTokenJniApi> list;

    public ArrayList<OCTokenJniApi> getList() {
        return list;
    }

    public void setList(ArrayList<OCTokenJniApi> list) {
        this.list = list;
    }
}
