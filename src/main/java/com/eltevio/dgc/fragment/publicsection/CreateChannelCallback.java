/*
 * Handles the reply to a create-channel request for CreateChannelFragment by parsing it into a
 * ResultApi. On success it resets the form, shows the server message, and closes the activity only
 * on builds whose inner version contains "qin". A failed result, a parse error or a network
 * failure only shows a toast. Both callbacks return at once if the fragment is no longer added, so
 * no view or resource is touched after detachment.
 */
package com.eltevio.dgc.fragment.publicsection;

import android.widget.Toast;

import com.google.gson.Gson;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.api.ResultApi;
import com.waychel.tools.exception.HttpError;
import com.waychel.tools.http.HttpResponse;
import com.waychel.tools.http.callback.TextCallback;
import com.waychel.tools.log.Logger;

import selnotia.gamecommunity.R;

class CreateChannelCallback extends TextCallback<String> {
    CreateChannelCallback(CreateChannelFragment fragment) {
        this.fragment = fragment;
    }

    final CreateChannelFragment fragment;

    @Override
    public void onSuccess(HttpResponse<String> response) {
        // The fragment may have been removed while the request ran, and its views and context
        // would not be usable then.
        if (!fragment.isAdded()) {
            return;
        }
        Logger.debug("频道创建是否成功？？？" + response.result);
        Gson gson = new Gson();
        ResultApi result;
        try {
            result = gson.fromJson(response.result, ResultApi.class);
        } catch (Exception e) {
            Toast.makeText(fragment.getContext(), fragment.getString(R.string.oc_json_error), Toast.LENGTH_SHORT).show();
            return;
        }
        if (result.isRet()) {
            // Resets the form to blank: the stored image id tag is cleared along with the name,
            // location and summary text, and the default logo drawable is restored.
            fragment.logoView.setTag(R.id.tag_img_id, null);// 清除缓存的imgid
            // 清除用户名字 地址 描述
            fragment.nameInput.setText("");
            fragment.locationDetailText.setText("");
            fragment.summaryInput.setText("");
            fragment.logoView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.section_channel_logo));

            // Concatenating with an empty string gives Toast a non-null text even when the message
            // is null.
            Toast.makeText(fragment.getContext(), "" + result.getMsg(), Toast.LENGTH_SHORT).show();
            // Builds without "qin" in the inner version stay on the cleared form, ready for
            // another channel.
            if(Constants.XQ_INNER_VER.contains("qin")){
                fragment.getActivity().finish();
            }
        } else {
            Toast.makeText(fragment.getContext(), "" + result.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(HttpError error, String msg) {
        if (!fragment.isAdded()) {
            return;
        }
        // The localized error prefix is followed directly by the failure message from the HTTP
        // layer.
        Toast.makeText(fragment.getContext(), fragment.getString(R.string.oc_create_channel_error) + msg, Toast.LENGTH_SHORT)
                .show();
    }
}
