/*
 * Handles taps on the link popup's menu. The popup is closed first, and the tapped item's name is
 * compared with the localized menu strings to choose an action: reload, share with a screenshot,
 * copy the link, share, open in an external viewer, or report the current domain. Each link action
 * passes the fragment's current URL through SuperLinkUtil.getShareUrl.
 */
package com.eltevio.dgc.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.eltevio.dgc.entity.ItemEntity;
import com.eltevio.dgc.util.share.ShareHelper;
import com.eltevio.superlink.SuperLinkUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.waychel.tools.log.Logger;
import com.waychel.tools.util.MediaScanner;

import selnotia.gamecommunity.R;

import java.io.File;

class SuperLinkMenuItemClickListener implements AdapterView.OnItemClickListener {
    final SuperLinkFragment fragment;

    SuperLinkMenuItemClickListener(SuperLinkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // dismissPopup clears the fragment's popupMenu field, but the adapter passed in here still
        // provides the tapped item.
        fragment.dismissPopup();
        ItemEntity item = (ItemEntity) parent.getAdapter().getItem(position);
        // Items are identified by display name, so two menu entries with the same string would
        // always trigger the first matching branch.
        if (item.getItemName().equals(fragment.getResources().getString(R.string.oc_title_refresh))) {
            fragment.reload();
        } else if (item.getItemName().equals(fragment.getResources().getString(R.string.oc_title_screen_shot_share))) {
            // captureScreenShot saves the image synchronously, so the file path passed to the
            // share call already points to the saved file.
            final File shotFile = fragment.captureScreenShot();
            ShareHelper.share(fragment.getActivity(), fragment.webView.getTitle(), SuperLinkUtil.getShareUrl(fragment.getCurrentUrl()), null, null, false, true, shotFile.getAbsolutePath());
        } else if (item.getItemName().equals(fragment.getResources().getString(R.string.oc_title_copy_url))) {
            MediaScanner.copyToClipboard(SuperLinkUtil.getShareUrl(fragment.getCurrentUrl()), fragment.getActivity());
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.oc_title_copy_url_success_toast), Toast.LENGTH_SHORT).show();
        } else if (item.getItemName().equals(fragment.getResources().getString(R.string.oc_me_share))) {
            // The same share call as the screenshot branch, but with a null image path.
            ShareHelper.share(fragment.getActivity(), fragment.webView.getTitle(), SuperLinkUtil.getShareUrl(fragment.getCurrentUrl()), null, null, false, true, null);
        } else if (item.getItemName().equals(fragment.getResources().getString(R.string.oc_title_open_url))) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(SuperLinkUtil.getShareUrl(fragment.getCurrentUrl())));
            // Starts an ACTION_VIEW intent for the link. If no installed app handles the URI,
            // startActivity throws ActivityNotFoundException.
            fragment.startActivity(intent);
        } else if (item.getItemName().equals(fragment.getResources().getString(R.string.oc_title_ad_report))) {
            Logger.info("Domain:" + fragment.webView.getDomain());
            // The report is a caught Throwable whose message is the web view's domain, sent
            // through the crash reporter between two scene-tag updates.
            CrashReport.postCatchedException(new Throwable(fragment.webView.getDomain()));
            CrashReport.setUserSceneTag(fragment.getActivity(), 6183);
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.oc_is_report), Toast.LENGTH_SHORT).show();
            CrashReport.setUserSceneTag(fragment.getActivity(), 6184);
        }
    }
}
