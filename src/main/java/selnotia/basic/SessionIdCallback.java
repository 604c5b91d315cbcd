/*
 * Passes an HttpRequester result straight to the activity's saveSessionId, with no processing
 * here.
 */
package selnotia.basic;

import org.json.JSONObject;

import selnotia.net.HttpRequester;

/**
 * 取会话 id 的结果：交给页面保存
 */
class SessionIdCallback implements HttpRequester.Callback {
    /**
     * Keeps a reference to the activity for as long as this callback object is held.
     */
    final SelnotiaBaseActivity activity;

    SessionIdCallback(SelnotiaBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject result) {
        activity.saveSessionId(result);
    }
}
