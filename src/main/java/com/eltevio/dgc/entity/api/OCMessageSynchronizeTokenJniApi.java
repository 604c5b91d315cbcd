/*
 * Mutable record of one synced entry, with a getter and a setter for each of its fourteen fields
 * and no logic of its own. It names the token, two block heights, the transaction hash, the
 * operation type, both addresses, two forms of the timestamp, a code, the message body, and the
 * key, signature and public key that come with it.
 */
package com.eltevio.dgc.entity.api;

/**
 * 同步到的一条消息记录(消息通道 imid_ token)
 */

public class OCMessageSynchronizeTokenJniApi {
    /**
     * token, token_a and token_b are separate strings, and the class does not relate them.
     */
    private String token;
    /**
     * height and tx_height are independent fields; setting one never updates the other.
     */
    private int height;//区块高度
    private String tx_id;//交易hash
    private String operate;//交易类型
    private String create_time;//交易时间
    /**
     * Stored apart from the string create_time, and the setters do not keep the two in step.
     */
    private long create_time_i;
    private String token_a;//发起方地址
    private String token_b;//接收方地址
    private int tx_height;//交易发生区块高度
    /**
     * code is an int kept separately from message; the class attaches no meaning to its values.
     */
    private int code;
    private String message;//消息内容
    /**
     * These three values travel with message as plain strings; nothing in this class decrypts or
     * checks them.
     */
    private String encrypt_key;//消息加密的key
    private String signature;
    private String public_key;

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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getEncrypt_key() {
        return encrypt_key;
    }

    public void setEncrypt_key(String encrypt_key) {
        this.encrypt_key = encrypt_key;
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
}
