/*
 * Base type for server responses that Gson fills through the code and message field names;
 * subclasses add their own payload fields, and toString prints both fields for logs.
 */
package com.mitera.apm.common.net;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 描述 : 响应的基类
 */

public class ApmResponse implements Serializable {

    private static final long serialVersionUID = -6130417550876968419L;

    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String message;

    @Override
    public String toString() {
        return "ApmResponse{" +
                "code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
