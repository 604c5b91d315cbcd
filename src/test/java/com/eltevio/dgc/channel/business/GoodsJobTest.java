package com.eltevio.dgc.channel.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.AppRun;
import com.eltevio.dgc.channel.date.TemplateFragment;
import com.eltevio.dgc.entity.api.PostsDetailsApi;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import selnotia.gamecommunity.R;
import standin.ServerStandIn;

/** A goods post from the goods channel (its purchase notes prefilled), then another member orders it. */
@RunWith(RobolectricTestRunner.class)
public class GoodsJobTest {

    @Test
    public void goodsArePostedAndOrdered() {
        ServerStandIn server = AppRun.server();
        PrefsHelper.getInstance().setSUdid("u1");
        JsonObject row = new JsonObject();
        row.addProperty("id", "72");
        // post_temp holds the purchase notes that the second step prefills.
        row.addProperty("post_temp", "付款后三天内发货");
        server.table("channels").add(row);
        Channel channel = new Channel();
        channel.setId("72");
        // k_status 512 marks the goods channel and is copied into the post.
        channel.setK_status(512);
        // as ChannelListFragment2 opens a goods channel
        PostGoodsActivity goods = AppRun.launch(PostGoodsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PostGoodsActivity.class).putExtra("page", "section_main").putExtra("pindao_info", channel));
        // The steps are fragments in order: title and content, purchase notes, price.
        TemplateFragment info = (TemplateFragment) goods.fragments.get(0);
        ((EditText) info.getView().findViewById(R.id.et_title)).setText("手工香皂");
        ((EditText) info.getView().findViewById(R.id.et_content)).setText("橄榄油冷制");
        AppRun.click(info.getView().findViewById(R.id.tv_next));
        assertEquals("付款后三天内发货", ((TemplateFragment) goods.fragments.get(1)).getContent());
        AppRun.click(goods.fragments.get(1).getView().findViewById(R.id.tv_next));
        GoodsPriceFragment price = (GoodsPriceFragment) goods.fragments.get(2);
        AppRun.click(price.getView().findViewById(R.id.tv_next));
        // Moving on without a price is refused.
        assertEquals("请设置商品价格", ShadowToast.getTextOfLatestToast());
        // The second price option gives a pay_value of "5".
        AppRun.click(price.getView().findViewById(R.id.rb_price_2));
        ((EditText) price.getView().findViewById(R.id.et_goods_count)).setText("3");
        AppRun.click(price.getView().findViewById(R.id.tv_next));
        AppRun.waitFor(() -> !server.table("posts").isEmpty());
        JsonObject post = server.table("posts").get(0);
        assertEquals("72", post.get("kind_id").getAsString());
        assertEquals(512, post.get("k_status").getAsInt());
        assertEquals("5", post.get("pay_value").getAsString());
        assertEquals(3, post.get("post_num").getAsInt());

        // another member buys it from the post (BuyTipView sends the post's details)
        PrefsHelper.getInstance().setSUdid("u2");
        // A default address (select 1), so the order can be submitted without picking one.
        JsonObject address = new JsonObject();
        address.addProperty("uid", "u2");
        address.addProperty("address_id", "9");
        address.addProperty("name", "鲍勃");
        address.addProperty("select", 1);
        server.table("user_addresses").add(address);
        // Built from the server's post row, the same details a post page would send.
        PostsDetailsApi details = new Gson().fromJson(post, PostsDetailsApi.class);
        ConfirmBusinessOrderActivity order = AppRun.launch(ConfirmBusinessOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConfirmBusinessOrderActivity.class).putExtra("PostsDetailsApi", details));
        assertTrue(AppRun.texts(order).contains("手工香皂"));
        AppRun.click(order.findViewById(R.id.tv_submit));
        AppRun.waitFor(order::isFinishing);
        JsonObject trade = server.table("trade_orders").get(0);
        // The seller is the poster, and a new order starts with order_status 0.
        assertEquals("u1", trade.get("seller_uid").getAsString());
        assertEquals(0, trade.get("order_status").getAsInt());
        // Submitting opens the order's detail page.
        assertEquals(BusinessOrderDetailActivity.class.getName(), AppRun.next(order).getClass().getName());
    }
}
