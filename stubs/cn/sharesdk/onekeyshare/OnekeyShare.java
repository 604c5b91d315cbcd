package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * STAND-IN for ShareSDK's OnekeyShare (the share service can't be had): collects what the code sets, lets the
 * code's {@link ShareContentCustomizeCallback} change it for the chosen platform, and reports the share to the
 * code's {@link PlatformActionListener} on the main thread, as the real service does after sending it. Nothing
 * leaves the device. Without a chosen platform the real one shows a platform grid; this one has no grid, so the
 * share is reported cancelled.
 */
public class OnekeyShare {

    private final Platform.ShareParams params = new Platform.ShareParams();
    private String platform;
    private boolean silent;
    private PlatformActionListener callback;
    private ShareContentCustomizeCallback customizeCallback;

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void disableSSOWhenAuthorize() {
        params.put("sso", false);
    }

    public void setTitle(String title) {
        params.setTitle(title);
    }

    public void setTitleUrl(String titleUrl) {
        params.setTitleUrl(titleUrl);
    }

    public void setText(String text) {
        params.setText(text);
    }

    public void setImageUrl(String imageUrl) {
        params.setImageUrl(imageUrl);
    }

    public void setImagePath(String imagePath) {
        params.setImagePath(imagePath);
    }

    public void setShareType(int shareType) {
        params.setShareType(shareType);
    }

    public void setUrl(String url) {
        params.setUrl(url);
    }

    public void setComment(String comment) {
        params.put("comment", comment);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    public void setVenueName(String venueName) {
        params.put("venueName", venueName);
    }

    public void setVenueDescription(String venueDescription) {
        params.put("venueDescription", venueDescription);
    }

    public void setLatitude(float latitude) {
        params.put("latitude", latitude);
    }

    public void setLongitude(float longitude) {
        params.put("longitude", longitude);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    /** Shares to the chosen platform and reports the result to the callback. */
    public void show(Context context) {
        final Platform target = Platform.of(platform);
        final boolean chosen = platform != null;
        if (chosen && customizeCallback != null) {
            customizeCallback.onShare(target, params);
        }
        params.put("silent", silent);
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (chosen) {
                callback.onComplete(target, Platform.ACTION_SHARE, new HashMap<String, Object>(params));
            } else {
                callback.onCancel(target, Platform.ACTION_SHARE);
            }
        });
    }
}
