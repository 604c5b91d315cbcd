package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * STAND-IN for ShareSDK's PlatformActionListener: the result of a share, as the share service reports it.
 */
public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable error);

    void onCancel(Platform platform, int action);
}
