/*
 * Parses a channel-class list response as JSON, records in preferences whether channel
 * classification is available, and hands the classes to the owning ChannelListFragment. On a
 * non-empty list, the first class becomes the fragment's selected class. Every path except a parse
 * exception ends by asking the fragment to reload its channels.
 */
package com.eltevio.dgc.fragment.publicsection;

import com.google.gson.Gson;
import com.eltevio.dgc.entity.api.ChannelClassListApi;
import com.eltevio.dgc.entity.event.ChannelClassInfo;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.waychel.tools.http.callback.TextCallback;
import com.waychel.tools.http.HttpResponse;

import selnotia.gamecommunity.R;

class ChannelClassCallback extends TextCallback<String> {
    ChannelClassCallback(ChannelListFragment fragmnet) {
        this.owner = fragmnet;
    }

    final ChannelListFragment owner;

    @Override
    public void onSuccess(HttpResponse response) {
        Gson gson = new Gson();
        ChannelClassListApi result;
        try {
            result = gson.fromJson((String) response.result, ChannelClassListApi.class);
        } catch (Exception e) {
            // A malformed response turns classification off and returns early, so reloadChannels
            // is not called on this path.
            PrefsHelper.getInstance().setChannelClassify(false);
            owner.showToast(owner.getString(R.string.oc_json_error));
            return;
        }
        if (result != null && result.isRet()) {
            if (result.getList() != null && result.getList().size() > 0) {
                PrefsHelper.getInstance().setChannelClassify(true);
                // The first entry's class id is stored before the list is shown, and the list is
                // kept on the fragment afterwards.
                owner.classId = ((ChannelClassInfo) result.getList().get(0)).getClass_id();
                owner.showChannelClasses(result.getList());
                owner.channelClasses = result.getList();
            } else {
                PrefsHelper.getInstance().setChannelClassify(false);
                owner.showToast("分类信息为空");
            }
        } else {
            PrefsHelper.getInstance().setChannelClassify(false);
        }
        // Reached after a non-empty list, an empty list or a false ret flag alike, so channels
        // reload with whatever classId the fragment currently holds.
        owner.reloadChannels();
    }
}
