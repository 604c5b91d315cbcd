package com.eltevio.dgc.channel.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.eltevio.dgc.AppRun;
import com.eltevio.dgc.activity.AddressManageActivity;
import com.eltevio.dgc.activity.AddressModificationActivity;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import selnotia.gamecommunity.R;
import standin.ServerStandIn;

/** The community owner's goods (商品); the buyer picks a delivery address from the address manager (adding two, one default) and orders; the seller starts the order. */
@RunWith(RobolectricTestRunner.class)
public class AddressOrderTest {

    /**
     * Adds one valid address through the edit page; the phone "13800000000" passes the format
     * check.
     */
    private static void addAddress(AddressManageActivity manage, String name, String address, boolean isDefault) {
        AppRun.click(manage.findViewById(R.id.add_address_tv));
        AddressModificationActivity add = AppRun.next(manage);
        ((EditText) add.findViewById(R.id.consignee_name_et)).setText(name);
        ((EditText) add.findViewById(R.id.link_phone_et)).setText("13800000000");
        ((EditText) add.findViewById(R.id.receipt_address_et)).setText(address);
        ((android.widget.Checkable) add.findViewById(R.id.switch_btn)).setChecked(isDefault);
        AppRun.click(add.findViewById(R.id.operate_tv));
        AppRun.waitFor(add::isFinishing);
        // The edit page's result is handed to the manager by hand, so the manager reacts as it
        // would after a real save.
        Shadows.shadowOf(manage).receiveResult(new Intent(manage, AddressModificationActivity.class), Activity.RESULT_OK, null);
        AppRun.settle();
    }

    /**
     * Maps an address position to a child view: header views come first, and only visible rows are
     * children.
     */
    private static View row(AddressManageActivity manage, int position) {
        android.widget.ListView list = manage.findViewById(R.id.address_manage_lv);
        return list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    @Test
    public void buyerChoosesAnAddressAndSellerStartsTheOrder() {
        ServerStandIn server = AppRun.server();
        PrefsHelper.getInstance().setSUdid("b1");
        JsonObject post = new JsonObject();
        post.addProperty("post_id", "801");
        post.addProperty("uid", "s1");
        server.table("posts").add(post);
        // Gson here reads the unquoted names and single-quoted values; only post_id, subject and
        // pay_value are set.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmBusinessOrderActivity.class).putExtra("PostsDetailsApi",
                new Gson().fromJson("{post_id:'801',subject:'手工皂',pay_value:'25'}", com.eltevio.dgc.entity.api.PostsDetailsApi.class));
        ConfirmBusinessOrderActivity confirm = AppRun.launch(ConfirmBusinessOrderActivity.class, intent);

        AppRun.click(confirm.findViewById(R.id.ll_consignee));
        AddressManageActivity manage = AppRun.next(confirm);
        AppRun.click(manage.findViewById(R.id.add_address_tv));
        AddressModificationActivity empty = AppRun.next(manage);
        AppRun.click(empty.findViewById(R.id.operate_tv));
        // The checks run in this order: name, then phone, then phone format; each refusal stops
        // the save.
        assertEquals("收获人姓名不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) empty.findViewById(R.id.consignee_name_et)).setText("张三");
        AppRun.click(empty.findViewById(R.id.operate_tv));
        assertEquals("联系电话不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) empty.findViewById(R.id.link_phone_et)).setText("12345");
        ((EditText) empty.findViewById(R.id.receipt_address_et)).setText("北京路1号");
        AppRun.click(empty.findViewById(R.id.operate_tv));
        // "12345" is refused as a phone number even though every field is filled.
        assertEquals("手机格式不正确！", ShadowToast.getTextOfLatestToast());
        // None of the three refused saves reached the server.
        assertTrue(server.table("user_addresses").isEmpty());

        addAddress(manage, "张三", "北京路1号", false);
        addAddress(manage, "李四", "上海路2号", true);
        // The adapter count includes views other than the two addresses, so 4 is the state with
        // both listed.
        AppRun.waitFor(() -> ((android.widget.ListView) manage.findViewById(R.id.address_manage_lv)).getAdapter().getCount() == 4);
        // The default address is listed first, though it was added second.
        assertEquals("李四", ((android.widget.TextView) row(manage, 0).findViewById(R.id.address_name_tv)).getText().toString());
        // Making 张三 the default clears 李四's flag, so only one address has select 1.
        AppRun.click(row(manage, 1).findViewById(R.id.default_address_ico));
        AppRun.waitFor(() -> server.find("user_addresses", "name", "张三").get("select").getAsInt() == 1);
        assertEquals(0, server.find("user_addresses", "name", "李四").get("select").getAsInt());

        // Picking a row closes the manager; its result is then handed to the order page by hand.
        AppRun.click(row(manage, 1));
        assertTrue(manage.isFinishing());
        Shadows.shadowOf(confirm).receiveResult(new Intent(confirm, AddressManageActivity.class),
                Shadows.shadowOf(manage).getResultCode(), Shadows.shadowOf(manage).getResultIntent());
        assertTrue(AppRun.texts(confirm).contains("张三"));
        AppRun.click(confirm.findViewById(R.id.tv_submit));
        AppRun.waitFor(confirm::isFinishing);
        JsonObject order = server.find("trade_orders", "buyer_uid", "b1");
        // The order carries the id of the chosen address, not the default one.
        assertEquals(server.find("user_addresses", "name", "张三").get("address_id").getAsString(), order.get("address_id").getAsString());

        // the seller starts the paid order
        order.addProperty("order_status", 1);
        // The rest runs as the seller s1.
        PrefsHelper.getInstance().setSUdid("s1");
        BusinessOrderDetailActivity detail = AppRun.launch(BusinessOrderDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BusinessOrderDetailActivity.class).putExtra("order_id", order.get("order_id").getAsInt()).putExtra("isSeller", true));
        AppRun.waitFor(() -> "立即处理".equals(detail.actionButton.getText().toString()));
        AppRun.click(detail.actionButton);
        // After the seller starts the order, the button moves on to shipping.
        AppRun.waitFor(() -> "立即发货".equals(detail.actionButton.getText().toString()));
        assertEquals(1, order.get("order_start").getAsInt());
    }

    /** 商品 lists the goods, services and videos the community's owner posted, not the others' */
    @Test
    public void commodityListsTheOwnersGoods() {
        ServerStandIn server = AppRun.server();
        JsonObject community = new JsonObject();
        community.addProperty("app_kind", PrefsHelper.getInstance().getAppKind());
        // The community's owner is found through oc_id, which links it to the member s1.
        community.addProperty("owner_oc_id", "oc1");
        server.table("communities").add(community);
        JsonObject owner = new JsonObject();
        owner.addProperty("app_kind", PrefsHelper.getInstance().getAppKind());
        owner.addProperty("oc_id", "oc1");
        owner.addProperty("uid", "s1");
        server.table("app_members").add(owner);
        // Rows are post_id, uid, k_status: three posts by the owner s1, one by x9.
        String[][] posts = {{"901", "s1", "512"}, {"902", "s1", "256"}, {"903", "s1", "1"}, {"904", "x9", "512"}};
        for (String[] p : posts) {
            JsonObject post = new JsonObject();
            post.addProperty("post_id", p[0]);
            post.addProperty("uid", p[1]);
            post.addProperty("k_status", Integer.parseInt(p[2]));
            post.addProperty("subject", "商品" + p[0]);
            server.table("posts").add(post);
        }
        com.eltevio.xiaonei.ocmessage.CommodityActivity goods = AppRun.launch(com.eltevio.xiaonei.ocmessage.CommodityActivity.class);
        android.widget.ListView list = goods.findViewById(R.id.xlv_activity_commodity);
        // Header and footer views are subtracted, so only post rows are counted.
        AppRun.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }
}
