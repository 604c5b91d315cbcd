/*
 * Holds the full administrator list for one row; AdministratorListClickListener iterates
 * getAdministrators, so the list must be non-null before a tap.
 */
package com.eltevio.xiaonei.ocmessage.adapter2;

import com.eltevio.xiaonei.ocmessage.entity.AssociationApi;

import java.util.ArrayList;

public class AdministratorList {
    private ArrayList<AssociationApi.AdministratorItem> administrators;

    public ArrayList<AssociationApi.AdministratorItem> getAdministrators() {
        return administrators;
    }

    public void setAdministrators(ArrayList<AssociationApi.AdministratorItem> administrators) {
        this.administrators = administrators;
    }
}
