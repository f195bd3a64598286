package com.mobile.auth.gatewayauth.model;

/**
 * Stand-in for the phone-number gateway auth SDK's result record (serialized to JSON for the
 * listener).
 */
public class TokenRet {
    private String vendorName;
    private String code;
    private String msg;

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
