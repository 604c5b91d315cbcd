/*
 * Passes a loaded content template into the posting flow: the result is logged and handed to the
 * TemplateFragment in the activity's fragment list. The loading dialog is dismissed on completion
 * or error, and on error the message is also shown as a short toast.
 */
package com.eltevio.dgc.channel.business;

import android.widget.Toast;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.content.TemplateContentResult;
import com.eltevio.dgc.channel.date.TemplateFragment;
import com.waychel.tools.log.Logger;

class TemplateSubscriber extends ApiSubscriber {
    final PostGoodsActivity activity;

    TemplateSubscriber(PostGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object result) {
        handleTemplate((TemplateContentResult) result);
    }

    @Override
    protected void onError(ApiException ex) {
        activity.loadingDialog.dismiss();
        Toast.makeText(activity.getContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCompleted() {
        activity.loadingDialog.dismiss();
    }

    public void handleTemplate(TemplateContentResult result) {
        Logger.log("result = " + result.toString());
        // The cast requires the activity to keep a TemplateFragment at index 1 of its fragments
        // list.
        TemplateFragment templateFragment = (TemplateFragment) activity.fragments.get(1);
        templateFragment.setTemplate(result);
    }
}
