package com.eltevio.dgc.entity.api;

import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 服务器返回的JSON经Gson解析后，字段落到调用方读取的成员上
 */
@RunWith(RobolectricTestRunner.class)
public class EntityApiParsingTest {

    /**
     * Plain Gson with no adapters, so member names must match the JSON keys exactly.
     */
    private final Gson gson = new Gson();

    @Test
    public void chatRecordReplyFillsListItemsAndSurvivesSerialization() throws Exception {
        // The second item omits most keys. Parsing still succeeds and counts it.
        String json = "{\"ret\":true,\"msg\":\"ok\",\"need_vip\":true,\"kind_id\":\"12\",\"list\":["
                + "{\"msg_id\":\"7\",\"uid\":\"u1\",\"user_name\":\"amy\",\"msg_type\":1,\"msg\":\"[img:55]\","
                + "\"xid\":\"0\",\"xlen\":3,\"time\":1500000000,\"red_money\":\"8.8\",\"red_msg\":\"hi\"},"
                + "{\"msg_id\":\"8\",\"uid\":\"u2\",\"msg_type\":0,\"msg\":\"text\"}]}";
        ChatRecord record = gson.fromJson(json, ChatRecord.class);

        assertTrue(record.isRet());
        assertEquals("ok", record.getMsg());
        assertTrue(record.isNeed_vip());
        assertEquals("12", record.getKind_id());
        assertEquals(2, record.getList().size());
        ChatRecord.ListBean red = record.getList().get(0);
        assertEquals("7", red.getMsg_id());
        assertEquals(1, red.getMsg_type());
        // xlen and time are read as long even though these values fit in an int.
        assertEquals(3L, red.getXlen());
        assertEquals(1500000000L, red.getTime());
        assertEquals("8.8", red.getRed_money());

        // 红包消息作为 Serializable 传给拆红包页面
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // ListBean and everything it holds must be Serializable, or writeObject throws
        // NotSerializableException here.
        new ObjectOutputStream(bytes).writeObject(red);
        ChatRecord.ListBean copy = (ChatRecord.ListBean) new ObjectInputStream(
                new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("amy", copy.getUser_name());
        assertEquals("hi", copy.getRed_msg());
    }

    @Test
    public void failedListReplyKeepsMessageAndNoMoreFlag() {
        // A failed reply still parses msg and not_have.
        GroupUsersApi api = gson.fromJson("{\"ret\":false,\"msg\":\"没有更多数据\",\"not_have\":true}", GroupUsersApi.class);

        assertFalse(api.isRet());
        assertTrue(api.isNot_have());
        assertEquals("没有更多数据", api.getMsg());

        api = gson.fromJson("{\"ret\":true,\"member_num\":5,\"manager_num\":2,"
                + "\"list\":[{\"user_name\":\"bob\",\"pm\":-2,\"tx_id\":\"9\",\"jia_time_i\":1600000000}]}", GroupUsersApi.class);
        assertTrue(api.isRet());
        // An absent not_have reads as false.
        assertFalse(api.isNot_have());
        assertEquals(5, api.getMember_num());
        assertEquals(2, api.getManager_num());
        // pm can be negative and is kept as is.
        assertEquals(-2, api.getList().get(0).getPm());
        assertEquals(1600000000L, api.getList().get(0).getJia_time_i());
    }

    @Test
    public void payRepliesUseNumericRetAndData() {
        PayApi2 ok = gson.fromJson("{\"ret\":0,\"username\":\"amy\",\"u_icon\":\"3\","
                + "\"data\":{\"order_sn\":\"SN1\",\"amount\":12.5,\"wxpay_str\":\"a=b\"}}", PayApi2.class);
        // These replies carry a numeric ret in public fields: 0 on the success reply, 40001 on the
        // failed one. A boolean ret would not fit them.
        assertEquals(0, ok.ret);
        assertEquals("amy", ok.getUsername());
        assertEquals("SN1", ok.getData().getOrder_sn());
        assertEquals(12.5, ok.getData().getAmount(), 0.0);

        PayStatusApi failed = gson.fromJson("{\"ret\":40001,\"msg\":\"订单不存在\"}", PayStatusApi.class);
        assertEquals(40001, failed.ret);
        assertEquals("订单不存在", failed.msg);
    }

    @Test
    public void rewardConfigParsesTaskList() {
        OCCoinRewardConfigApi api = gson.fromJson("{\"ret\":true,\"multiple\":2,\"list\":["
                + "{\"type\":1,\"multiple\":1,\"money\":10},{\"type\":5,\"multiple\":0,\"money\":30}]}", OCCoinRewardConfigApi.class);

        // The top-level multiple and each item's multiple are separate fields, and an item's 0 is
        // kept.
        assertEquals(2, api.getMultiple());
        assertEquals(2, api.getList().size());
        assertEquals(5, api.getList().get(1).getType());
        assertEquals(0, api.getList().get(1).getMultiple());
        assertEquals(30, api.getList().get(1).getMoney());
    }

    @Test
    public void navigationTypesSurviveCacheJsonAndParcel() {
        AppNavigationApi api = gson.fromJson("{\"ret\":true,\"list\":["
                + "{\"n_name\":\"图文\",\"type\":4,\"vip\":0,\"n_value\":\"2,0,8,\"},"
                + "{\"n_name\":\"会员专区\",\"type\":3,\"vip\":1,\"n_value\":\"0\"}]}", AppNavigationApi.class);
        // 导航结果以JSON缓存，再读回
        AppNavigationApi cached = gson.fromJson(gson.toJson(api), AppNavigationApi.class);
        // The toJson/fromJson round trip keeps the list and n_value with its trailing comma.
        assertTrue(cached.isRet());
        assertEquals(2, cached.list.size());
        assertEquals("2,0,8,", cached.list.get(0).n_value);

        // 导航类型作为 Parcelable 传给栏目页面
        Parcel parcel = Parcel.obtain();
        cached.list.get(1).writeToParcel(parcel, 0);
        // Rewinds so createFromParcel reads from the start rather than the end.
        parcel.setDataPosition(0);
        AppNavigationApi.NavigationType type = AppNavigationApi.NavigationType.CREATOR.createFromParcel(parcel);
        // Recycled only after the object is built from it.
        parcel.recycle();
        assertEquals("会员专区", type.n_name);
        assertEquals(3, type.type);
        assertEquals(1, type.vip);
        assertEquals("0", type.n_value);
    }
}
