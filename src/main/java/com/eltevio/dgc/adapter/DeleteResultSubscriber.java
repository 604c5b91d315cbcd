/*
 * Handles the server's reply to a delete request for one row of a DeletableItemAdapter. On success
 * it removes the item at the stored position from the adapter's items and refreshes the list. On a
 * failed result or an error it only shows a toast.
 */
package com.eltevio.dgc.adapter;

import android.widget.Toast;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.ResultApi;

class DeleteResultSubscriber extends ApiSubscriber {
    final DeletableItemAdapter outer;
    final int position;
    DeleteResultSubscriber(DeletableItemAdapter ba, int position){
        outer = ba;
        this.position = position;
    }

    @Override
    public void onNext(Object o) {
        // Casts every emitted value to ResultApi, so any other type throws ClassCastException
        // here.
        onDeleteResult((ResultApi) o);
    }

    public void onDeleteResult(ResultApi result) {
        if (result.isRet()) {
            Toast.makeText(outer.context, "删除成功", Toast.LENGTH_SHORT).show();
            outer.items.remove(position);
            outer.notifyDataSetChanged();
        } else {
            Toast.makeText(outer.context, "删除失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onError(ApiException tex) {
        Toast.makeText(outer.context, tex.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCompleted() {

    }
}
