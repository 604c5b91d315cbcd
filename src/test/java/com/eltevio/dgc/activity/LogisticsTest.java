package com.eltevio.dgc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.eltevio.dgc.AppRun;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import selnotia.gamecommunity.R;
import standin.ServerStandIn;

/** 发货与物流：卖家选物流公司、填单号发货；买家查看物流轨迹 */
@RunWith(RobolectricTestRunner.class)
public class LogisticsTest {

    private ServerStandIn server;

    @Before
    public void setUp() {
        server = AppRun.server();
        PrefsHelper.getInstance().setSUdid("seller1");
        // The seed rows are added only when SF is missing, so the table holds one of each. The
        // tests pick SF at position 0 and "no logistics" at position 1, so the order of these two
        // adds matters.
        if (server.find("logistics_companies", "shipperCode", "SF") == null) {
            server.table("logistics_companies").add(row("company", "顺丰速运", "shipperCode", "SF"));
            server.table("logistics_companies").add(row("company", "不需要物流", "shipperCode", "NONE"));
        }
    }

    /**
     * Takes key, value pairs and stores every value as a string. An odd number of arguments throws
     * on kv[i + 1].
     */
    private static JsonObject row(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.addProperty(kv[i], kv[i + 1]);
        }
        return o;
    }

    private JsonObject paidOrder() {
        // newId keeps order ids unique, so each test works on its own row.
        JsonObject order = row("order_id", "T" + server.newId(), "seller_uid", "seller1");
        // Status 1 is paid but not shipped; a successful shipment moves it to 2.
        order.addProperty("order_status", 1);
        // The returned object is the row the server holds. The tests read the status from it after
        // shipping, so they rely on the server updating that row in place.
        server.table("trade_orders").add(order);
        return order;
    }

    private LogisticsInfoActivity openShipping(JsonObject order) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogisticsInfoActivity.class)
                .putExtra("order_id", order.get("order_id").getAsString());
        LogisticsInfoActivity activity = AppRun.launch(LogisticsInfoActivity.class, intent);
        // The activity loads the order first; clicks made before the loading dialog closes would
        // act on an empty page.
        AppRun.waitFor(() -> !activity.loadingDialog.isShowing());
        return activity;
    }

    /** 打开物流公司对话框并点选第 position 家 */
    private static void chooseCompany(LogisticsInfoActivity activity, int position) {
        AppRun.click(activity.findViewById(R.id.select_logistices_rl));
        // Assumes the company dialog is the only fragment on the activity.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        ListView list = (ListView) dialog.getView();
        list.performItemClick(null, position, position);
        // Lets the chosen company reach the activity before the caller reads texts or submits.
        AppRun.settle();
    }

    @Test
    public void theSellerShipsAPaidOrderWithCompanyAndNumber() {
        JsonObject order = paidOrder();
        LogisticsInfoActivity activity = openShipping(order);
        chooseCompany(activity, 0);
        assertTrue(AppRun.texts(activity).contains("顺丰速运"));
        ((EditText) activity.findViewById(R.id.logistics_number_et)).setText("SF1234567");

        assertEquals(activity.getString(R.string.oc_upload_logistics_number_success),
                VipPayTest.clickForToast(activity.findViewById(R.id.submit_logistics_tv)));
        assertEquals(2, order.get("order_status").getAsInt());
        assertEquals("SF1234567", order.get("logistic_code").getAsString());
        assertEquals("SF", order.get("shipper_code").getAsString());
    }

    @Test
    public void shippingNeedsANumberUnlessNoLogisticsIsChosen() {
        JsonObject order = paidOrder();
        LogisticsInfoActivity activity = openShipping(order);
        chooseCompany(activity, 0);
        // SF with no number entered: the upload fails and the order stays at status 1.
        assertEquals(activity.getString(R.string.oc_request_fail),
                VipPayTest.clickForToast(activity.findViewById(R.id.submit_logistics_tv)));
        assertEquals(1, order.get("order_status").getAsInt());

        chooseCompany(activity, 1);
        // Choosing "no logistics" changes the hint and drops the number requirement.
        assertEquals("不需要物流不必填写物流号", ((EditText) activity.findViewById(R.id.logistics_number_et)).getHint());
        assertEquals(activity.getString(R.string.oc_upload_logistics_number_success),
                VipPayTest.clickForToast(activity.findViewById(R.id.submit_logistics_tv)));
        assertEquals(2, order.get("order_status").getAsInt());
    }

    @Test
    public void shippingWithoutAnOrderClosesThePage() {
        // Launched with no order_id extra at all.
        LogisticsInfoActivity activity = AppRun.launch(LogisticsInfoActivity.class);
        assertEquals(activity.getString(R.string.oc_start_activity_error), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void trackingListsTheTracesNewestFirst() {
        String code = "SF" + server.newId();
        // The older trace is added first, so index 0 holding the later one shows the list is
        // reversed.
        server.table("logistics_traces").add(row("logistic_code", code, "shipper_code", "SF",
                "AcceptTime", "2024-05-01 09:00", "AcceptStation", "已揽收"));
        server.table("logistics_traces").add(row("logistic_code", code, "shipper_code", "SF",
                "AcceptTime", "2024-05-02 18:30", "AcceptStation", "已签收"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogisticsDetailsActivity.class)
                .putExtra("logistic_code", code).putExtra("logistic", "SF");
        LogisticsDetailsActivity activity = AppRun.launch(LogisticsDetailsActivity.class, intent);
        // Traces arrive asynchronously; both must be loaded before reading the adapter.
        AppRun.waitFor(() -> activity.adapter.getCount() == 2);

        assertEquals(2, activity.adapter.getCount());
        assertEquals("已签收", ((com.eltevio.dgc.entity.api.LogisticsDetailApi.Trace) activity.adapter.getItem(0)).getAcceptStation());
        assertFalse(AppRun.texts(activity).contains("暂无物流信息"));
    }

    @Test
    public void trackingAnUnknownNumberSaysThereIsNoInformation() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogisticsDetailsActivity.class)
                .putExtra("logistic_code", "NOPE").putExtra("logistic", "SF");
        LogisticsDetailsActivity activity = AppRun.launch(LogisticsDetailsActivity.class, intent);
        AppRun.waitFor(() -> AppRun.texts(activity).contains("暂无物流信息"));
        List<String> texts = AppRun.texts(activity);
        assertTrue(texts.contains("暂无物流信息"));
        assertEquals(0, activity.adapter.getCount());
    }
}
