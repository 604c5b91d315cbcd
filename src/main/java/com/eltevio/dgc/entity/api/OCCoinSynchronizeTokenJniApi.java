/*
 * Holds one token synchronization record as plain data. There is a full constructor that fills all
 * sixteen fields in declaration order, and a no-arg constructor. Getter/setter pairs read and
 * write each field directly, and toString prints every field. Nothing here validates or derives
 * values, so whatever a caller passes is stored and returned unchanged, including null strings or
 * negative amounts.
 */
package com.eltevio.dgc.entity.api;

public class OCCoinSynchronizeTokenJniApi {
    private String token;
    private int height;
    private String tx_id;
    private String operate;
    /**
     * create_time holds the creation time as text and create_time_i holds it as a long. Their
     * setters change them independently, so nothing here keeps the two in agreement.
     */
    private String create_time;
    private long create_time_i;
    private String token_a;
    private String token_b;
    private int tx_height;
    private int code;
    /**
     * pay_money, init_money and surplus_money are separate int amounts. No code here computes one
     * from the others, so a caller that changes one must adjust the rest itself.
     */
    private int pay_money;
    private int init_money;
    private int surplus_money;
    private String message;
    private String signature;
    private String public_key;

    /**
     * Every String stays null and every number stays 0 until the setters run. Calling toString on
     * such an object prints token='null', height=0 and so on.
     */
    public OCCoinSynchronizeTokenJniApi() {

    }

    /**
     * The parameters are positional: nine Strings, six ints and one long. Swapping two arguments
     * of the same type compiles without complaint, for example tx_id and operate, or pay_money and
     * init_money, so keep each caller's order aligned with this list.
     */
    public OCCoinSynchronizeTokenJniApi(String token, int height, String tx_id, String operate, String create_time,
                                        long create_time_i, String token_a, String token_b,
                                        int tx_height, int code, int pay_money, int init_money, int surplus_money, String message,
                                        String signature, String public_key) {
        this.token = token;
        this.height = height;
        this.tx_id = tx_id;
        this.operate = operate;
        this.create_time = create_time;
        this.create_time_i = create_time_i;
        this.token_a = token_a;
        this.token_b = token_b;
        this.tx_height = tx_height;
        this.code = code;
        this.pay_money = pay_money;
        this.init_money = init_money;
        this.surplus_money = surplus_money;
        this.message = message;
        this.signature = signature;
        this.public_key = public_key;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getTx_id() {
        return tx_id;
    }

    public void setTx_id(String tx_id) {
        this.tx_id = tx_id;
    }

    public String getOperate() {
        return operate;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public long getCreate_time_i() {
        return create_time_i;
    }

    public void setCreate_time_i(long create_time_i) {
        this.create_time_i = create_time_i;
    }

    public String getToken_a() {
        return token_a;
    }

    public void setToken_a(String token_a) {
        this.token_a = token_a;
    }

    public String getToken_b() {
        return token_b;
    }

    public void setToken_b(String token_b) {
        this.token_b = token_b;
    }

    public int getTx_height() {
        return tx_height;
    }

    public void setTx_height(int tx_height) {
        this.tx_height = tx_height;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getPay_money() {
        return pay_money;
    }

    public void setPay_money(int pay_money) {
        this.pay_money = pay_money;
    }

    public int getInit_money() {
        return init_money;
    }

    public void setInit_money(int init_money) {
        this.init_money = init_money;
    }

    public int getSurplus_money() {
        return surplus_money;
    }

    public void setSurplus_money(int surplus_money) {
        this.surplus_money = surplus_money;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getPublic_key() {
        return public_key;
    }

    public void setPublic_key(String public_key) {
        this.public_key = public_key;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not. A null token therefore
        // prints as token='null' and an empty one as token=''. The output also includes signature
        // and public_key in full.
        return "OCCoinSynchronizeTokenJniApi{" +
                "token='" + token + '\'' +
                ", height=" + height +
                ", tx_id='" + tx_id + '\'' +
                ", operate='" + operate + '\'' +
                ", create_time='" + create_time + '\'' +
                ", create_time_i=" + create_time_i +
                ", token_a='" + token_a + '\'' +
                ", token_b='" + token_b + '\'' +
                ", tx_height=" + tx_height +
                ", code=" + code +
                ", pay_money=" + pay_money +
                ", init_money=" + init_money +
                ", surplus_money=" + surplus_money +
                ", message='" + message + '\'' +
                ", signature='" + signature + '\'' +
                ", public_key='" + public_key + '\'' +
                '}';
    }
}
