/*
 * Subscriber for the channel info request that writes the app's revenue share into the price
 * fragment's split label, or shows the error message as a toast.
 */
package com.eltevio.dgc.channel.file;

import com.eltevio.dgc.entity.content.EditChannelInfoResult;

import rx.Subscriber;

class PriceRateSubscriber extends Subscriber<EditChannelInfoResult> {
    final FilePriceFragment owner;

    PriceRateSubscriber(FilePriceFragment filepricefragment) {
        owner = filepricefragment;
    }

    @Override
    public void onNext(EditChannelInfoResult editchannelinforesult) {
        showSplitInfo(editchannelinforesult);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable throwable) {
        owner.showToast(throwable.getMessage());
    }

    public void showSplitInfo(EditChannelInfoResult channelInfoResult) {
        // When ret is false the label keeps its previous text.
        if (channelInfoResult.isRet()) {
            // pay_rates is a fraction string; for example, "0.5" parses to 0.5, and times 100
            // gives 50.0, which is shown with its decimal.
            String rate = "APP收取交易额的" + Double.parseDouble(channelInfoResult.getPay_rates()) * 100 + "%分成";
            owner.splitInfoView.setText(rate);
        }

    }
}
