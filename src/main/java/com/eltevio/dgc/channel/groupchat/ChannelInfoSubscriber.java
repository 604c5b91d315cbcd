/*
 * Handles the channel-info response that GroupChatDetailFragment requests. It loads the channel
 * head image into the fragment's head view with Glide and shows the description. The fragment's
 * package-private fields are written directly, and its loading dialog is dismissed on either
 * completion or error.
 */
package com.eltevio.dgc.channel.groupchat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.content.EditChannelInfoResult;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import selnotia.gamecommunity.R;

class ChannelInfoSubscriber extends ApiSubscriber {
    final GroupChatDetailFragment fragment;

    ChannelInfoSubscriber(GroupChatDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object o) {
        // The cast assumes the response is an EditChannelInfoResult; any other type throws
        // ClassCastException.
        handleChannelInfo((EditChannelInfoResult) o);
    }

    @Override
    protected void onError(ApiException e) {
        // On an error the dialog is only dismissed; the head image and description stay as they
        // were.
        fragment.progressDialog.dismiss();
    }

    @Override
    public void onCompleted() {
        fragment.progressDialog.dismiss();
    }

    public void handleChannelInfo(EditChannelInfoResult editChannelInfoResult) {
        // Builds a 200x200 cropped-image URL from the returned image id together with session and
        // device values read from PrefsHelper.
        String imgUrl = ImageUrlBuilder.build(fragment.getActivity(), R.string.comm_cut_img_url, editChannelInfoResult.getImg_id(), 200, 200, false, PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "selnotia_gamecommunity");
        Glide.with(MainApplication.appContext).load(imgUrl).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(fragment.headImage);
        fragment.descText.setText(editChannelInfoResult.getDesc());
    }
}
