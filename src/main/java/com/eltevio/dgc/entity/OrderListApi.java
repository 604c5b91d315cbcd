/*
 * Response holding a list of orders. Each order is an OrderBean with goods, price, quantity, both
 * parties, delivery contact, status flags and timestamps. OrderBean extends ResultApi and is
 * Serializable, so a single order can be passed on its own. Most fields are read-only. order_id,
 * order_sn, order_start, uid, user_name and phone also have setters, so a held copy can be updated
 * in place.
 */
package com.eltevio.dgc.entity;

import com.eltevio.dgc.entity.api.ResultApi;

import java.io.Serializable;
import java.util.List;

/**
 * 交易订单列表
 */
public class OrderListApi extends ResultApi {

    /**
     * 一笔订单
     * order_status: 订单状态; order_start: 0 卖家未处理, 1 已开始处理; read_status: 0 卖家未查看;
     * shopping_state: "0" 线下交易; is_evalua / to_is_evalua: 买家 / 卖家是否已评价
     */
    public static class OrderBean extends ResultApi implements Serializable {
        /**
         * order_id is the int id, and order_sn is a separate String serial. Both have setters.
         */
        private int order_id;
        private int post_id;
        private String to_uid;
        private String order_sn;
        private String order_name;
        private String img_id;
        /**
         * price is a double, so an amount such as 0.1 is not stored exactly. Format it before
         * display, and avoid summing many prices as doubles.
         */
        private double price;
        private int order_num;
        private int order_status;
        /**
         * An int that stays 0 unless assigned, which reads the same as not yet handled.
         * setOrder_start can update it locally, for example from 0 to 1.
         */
        private int order_start;
        /**
         * It has no setter and stays 0 unless assigned, which reads the same as not yet viewed.
         */
        private int read_status;
        /**
         * shopping_state is a String, so test it with "0".equals(getShopping_state()) rather than
         * ==. That form also returns false on null.
         */
        private String shopping_state;
        /**
         * Each of the four times is a long that stays 0 unless assigned. Their units are not fixed
         * by this class.
         */
        private long create_time_i;
        private long start_time;
        private long end_time;
        private long refund_time;
        private String order_remark;
        private String order_message;
        /**
         * uid and user_name, together with the to_ prefixed fields, name the two sides of the
         * order. Only uid and user_name have setters.
         */
        private String uid;
        private String user_name;
        private String to_tx_id;
        private String to_user_name;
        /**
         * Delivery contact, with the same three fields as AddressListInfo. Only phone can be
         * changed through a setter.
         */
        private String name;
        private String phone;
        private String address;
        /**
         * Both booleans default to false, which reads as not yet evaluated for that side.
         */
        private boolean is_evalua;
        private boolean to_is_evalua;

        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public int getPost_id() {
            return post_id;
        }

        public String getTo_uid() {
            return to_uid;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getOrder_name() {
            return order_name;
        }

        public String getImg_id() {
            return img_id;
        }

        public double getPrice() {
            return price;
        }

        public int getOrder_num() {
            return order_num;
        }

        public int getOrder_status() {
            return order_status;
        }

        public int getOrder_start() {
            return order_start;
        }

        public void setOrder_start(int order_start) {
            this.order_start = order_start;
        }

        public int getRead_status() {
            return read_status;
        }

        public String getShopping_state() {
            return shopping_state;
        }

        public long getCreate_time_i() {
            return create_time_i;
        }

        public long getStart_time() {
            return start_time;
        }

        public long getEnd_time() {
            return end_time;
        }

        public long getRefund_time() {
            return refund_time;
        }

        public String getOrder_remark() {
            return order_remark;
        }

        public String getOrder_message() {
            return order_message;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getTo_tx_id() {
            return to_tx_id;
        }

        public String getTo_user_name() {
            return to_user_name;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAddress() {
            return address;
        }

        public boolean isIs_evalua() {
            return is_evalua;
        }

        public boolean isTo_is_evalua() {
            return to_is_evalua;
        }
    }

    /**
     * Nothing in this class assigns the list, so it is null unless filled. Check it before
     * iterating.
     */
    private List<OrderBean> list;

    public List<OrderBean> getList() {
        return list;
    }
}
