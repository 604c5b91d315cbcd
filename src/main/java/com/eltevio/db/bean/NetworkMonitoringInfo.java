/*
 * Plain holder for one network log record: the request method, URL, headers, request and response
 * bodies, status code and error text, plus device, network, user, app and timing details. Every
 * value except id is a String, so codes, times and versions are kept as text and nothing here
 * parses or checks them. There is a no-arg constructor, an all-fields constructor and a getter and
 * setter for each field.
 */
package com.eltevio.db.bean;

public class NetworkMonitoringInfo {
    /**
     * Boxed Long so a record can exist with no id yet; it stays null until a caller sets it.
     */
    private Long id;
    private String http_method;
    private String http_url;
    private String error_message;
    /**
     * The status code is kept as text, so an empty or non-numeric value is accepted as is.
     */
    private String http_code;
    /**
     * Whole request and response bodies are held as single strings, with no length limit or
     * trimming applied here.
     */
    private String response_params;
    private String request_params;
    private String http_header;
    private String ip_address;
    private String operator_name;
    private String mac_address;
    private String inner_ver;
    private String ibg_ver;
    private String log_type;
    private String network_name;
    private String uid;
    private String app_kind;
    /**
     * create_time and create_time_i are separate strings, and nothing here keeps them consistent
     * with each other.
     */
    private String create_time;
    private String create_time_i;
    private String platform;
    private String version_number;
    private String device_model;

    /**
     * Leaves all twenty-two fields null.
     */
    public NetworkMonitoringInfo() {
    }

    /**
     * Takes twenty-one strings after the id, in the order the fields are declared. Because the
     * types are alike, passing two arguments in the wrong order still compiles and silently fills
     * the wrong fields.
     */
    public NetworkMonitoringInfo(Long id, String http_method, String http_url, String error_message, String http_code, String response_params, String request_params, String http_header, String ip_address, String operator_name, String mac_address, String inner_ver, String ibg_ver, String log_type, String network_name, String uid, String app_kind, String create_time, String create_time_i, String platform, String version_number, String device_model) {
        this.id = id;
        this.http_method = http_method;
        this.http_url = http_url;
        this.error_message = error_message;
        this.http_code = http_code;
        this.response_params = response_params;
        this.request_params = request_params;
        this.http_header = http_header;
        this.ip_address = ip_address;
        this.operator_name = operator_name;
        this.mac_address = mac_address;
        this.inner_ver = inner_ver;
        this.ibg_ver = ibg_ver;
        this.log_type = log_type;
        this.network_name = network_name;
        this.uid = uid;
        this.app_kind = app_kind;
        this.create_time = create_time;
        this.create_time_i = create_time_i;
        this.platform = platform;
        this.version_number = version_number;
        this.device_model = device_model;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHttp_method() {
        return http_method;
    }

    public void setHttp_method(String http_method) {
        this.http_method = http_method;
    }

    public String getHttp_url() {
        return http_url;
    }

    public void setHttp_url(String http_url) {
        this.http_url = http_url;
    }

    public String getError_message() {
        return error_message;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

    /**
     * Returns the code exactly as it was stored, with no conversion to a number.
     */
    public String getHttp_code() {
        return http_code;
    }

    public void setHttp_code(String http_code) {
        this.http_code = http_code;
    }

    public String getResponse_params() {
        return response_params;
    }

    public void setResponse_params(String response_params) {
        this.response_params = response_params;
    }

    public String getRequest_params() {
        return request_params;
    }

    public void setRequest_params(String request_params) {
        this.request_params = request_params;
    }

    public String getHttp_header() {
        return http_header;
    }

    public void setHttp_header(String http_header) {
        this.http_header = http_header;
    }

    public String getIp_address() {
        return ip_address;
    }

    public void setIp_address(String ip_address) {
        this.ip_address = ip_address;
    }

    public String getOperator_name() {
        return operator_name;
    }

    public void setOperator_name(String operator_name) {
        this.operator_name = operator_name;
    }

    public String getMac_address() {
        return mac_address;
    }

    public void setMac_address(String mac_address) {
        this.mac_address = mac_address;
    }

    public String getInner_ver() {
        return inner_ver;
    }

    public void setInner_ver(String inner_ver) {
        this.inner_ver = inner_ver;
    }

    public String getIbg_ver() {
        return ibg_ver;
    }

    public void setIbg_ver(String ibg_ver) {
        this.ibg_ver = ibg_ver;
    }

    public String getLog_type() {
        return log_type;
    }

    public void setLog_type(String log_type) {
        this.log_type = log_type;
    }

    public String getNetwork_name() {
        return network_name;
    }

    public void setNetwork_name(String network_name) {
        this.network_name = network_name;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getApp_kind() {
        return app_kind;
    }

    public void setApp_kind(String app_kind) {
        this.app_kind = app_kind;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCreate_time_i() {
        return create_time_i;
    }

    public void setCreate_time_i(String create_time_i) {
        this.create_time_i = create_time_i;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getVersion_number() {
        return version_number;
    }

    public void setVersion_number(String version_number) {
        this.version_number = version_number;
    }

    public String getDevice_model() {
        return device_model;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }
}
