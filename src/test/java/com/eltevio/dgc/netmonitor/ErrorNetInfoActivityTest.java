package com.eltevio.dgc.netmonitor;

import android.content.Intent;

import com.eltevio.api.HttpClientHolder;
import com.eltevio.db.bean.NetworkMonitoringInfo;
import com.eltevio.db.dao.NetworkMonitoringInfoDao;
import com.eltevio.dgc.AppRun;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.util.DaoHelper;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import java.util.Arrays;

import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import standin.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Network log: a failed request of the app's client is stored with its values in their fields (the outside address
 * from the ip138 lookup) in the database the viewer reads, also before log-in; the stored failed requests are listed,
 * newest first, and exported as a file to send.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorNetInfoActivityTest {

    /**
     * Both time fields get the same value. The list sorts on create_time_i, so "2000" must come
     * out ahead of "1000".
     */
    private static NetworkMonitoringInfo info(String url, String code, String time) {
        NetworkMonitoringInfo info = new NetworkMonitoringInfo();
        info.setHttp_method("GET");
        info.setHttp_url(url);
        info.setHttp_code(code);
        info.setError_message("timeout");
        info.setCreate_time(time);
        info.setCreate_time_i(time);
        return info;
    }

    @Test
    public void failedRequestIsLoggedAndListedBeforeLogIn() throws Exception {
        ServerStandIn server = AppRun.server();
        // Only a user name is set and no SUdid, so the request is made before log-in.
        PrefsHelper.getInstance().setUserName("小明");
        String url = server.baseUrl() + "gamecommunity?action=no/such_action";
        // This request must be logged: the action is unknown, so the server answers 404.
        try (Response response = HttpClientHolder.getInstance().getClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(404, response.code());
        }
        try (Response response = HttpClientHolder.getInstance().getClient()
                .newCall(new Request.Builder().url(server.baseUrl() + "gamecommunity?action=sms/nation_code_list").build()).execute()) {
            assertEquals(200, response.code());
        }

        // Before log-in the log lives in the database keyed by getTUdid(). The viewer must read
        // that same one.
        NetworkMonitoringInfoDao log = DaoHelper.getDaoSession(MainApplication.getInstance(), PrefsHelper.getInstance().getTUdid())
                .getNetworkMonitoringInfoDao();
        // The row is written off the calling thread. Settling afterwards lets any late second
        // write show up before the count is checked.
        AppRun.waitFor(() -> log.count() == 1);
        AppRun.settle();
        assertEquals(1, log.count());
        NetworkMonitoringInfo row = log.loadAll().get(0);
        assertEquals("404", row.getHttp_code());
        // Only the action value is stored as the request params, not the whole query.
        assertEquals("no/such_action", row.getRequest_params());
        assertEquals("Not Found", row.getError_message());
        // The outside address comes from the ip138 lookup. Here that lookup answers 127.0.0.1.
        assertEquals("127.0.0.1", row.getIp_address());

        ErrorNetInfoActivity activity = AppRun.launch(ErrorNetInfoActivity.class);
        AppRun.waitFor(() -> activity.adapter.getItemCount() == 1);
        // A list row shows "<method> <url>" and "<code> <message>".
        assertTrue(AppRun.texts(activity).containsAll(Arrays.asList("GET " + url, "404 Not Found")));

        // The title's right button exports the log.
        AppRun.click(((com.eltevio.dgc.widget.custom.OCTitleLayout) activity.findViewById(selnotia.gamecommunity.R.id.title)).getRightBtn());
        AppRun.waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        // The started activity is a chooser. The send intent inside it carries the exported file
        // as EXTRA_STREAM.
        Intent send = Shadows.shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String csv = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath())));
        assertTrue(csv.contains(url));
    }

    @Test
    public void storedErrorsAreListedNewestFirstAndExported() {
        AppRun.server();
        // After log-in the viewer reads the database of the SUdid, so the rows go into the session
        // for "u9".
        PrefsHelper.getInstance().setSUdid("u9");
        DaoHelper.getDaoSession(MainApplication.getInstance(), "u9").getNetworkMonitoringInfoDao()
                .insert(info("http://a.example/old", "500", "1000"));
        DaoHelper.getDaoSession(MainApplication.getInstance(), "u9").getNetworkMonitoringInfoDao()
                .insert(info("http://a.example/new", "404", "2000"));

        ErrorNetInfoActivity activity = AppRun.launch(ErrorNetInfoActivity.class);
        AppRun.waitFor(() -> activity.adapter.getItemCount() == 2);
        assertEquals(2, activity.adapter.getItemCount());
        int newPos = AppRun.texts(activity).indexOf("GET http://a.example/new");
        int oldPos = AppRun.texts(activity).indexOf("GET http://a.example/old");
        // The newPos >= 0 check keeps a missing new row from passing as "before" the old one.
        assertTrue(newPos >= 0 && newPos < oldPos);

        AppRun.click(((com.eltevio.dgc.widget.custom.OCTitleLayout) activity.findViewById(selnotia.gamecommunity.R.id.title)).getRightBtn());
        AppRun.waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
    }
}
