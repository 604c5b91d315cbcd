/*
 * Forwards a click on a visitor row's delete control to the owning VisitorAdapter's
 * deleteListener, passing the visitor bound at construction; does nothing while no listener is
 * set.
 */
package com.eltevio.dgc.adapter;

import android.view.View;

import com.eltevio.dgc.entity.VisitorInfo;

class VisitorDeleteClickListener implements View.OnClickListener {
    final VisitorAdapter parent;
    final VisitorInfo visitor;
    VisitorDeleteClickListener(VisitorAdapter parent, VisitorInfo visitor){
        this.parent = parent;
        this.visitor = visitor;
    }

    @Override
    public void onClick(View v) {
       if(parent.deleteListener != null){
           parent.deleteListener.onDelete(visitor);
       }
    }
}
