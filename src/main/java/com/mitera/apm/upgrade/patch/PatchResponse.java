/*
 * Server reply to a patch check, carrying the action to take and the patch to fetch; it travels as
 * a Serializable intent extra.
 */
package com.mitera.apm.upgrade.patch;

import com.mitera.apm.common.net.ApmResponse;

/**
 * 补丁服务器返回的信息
 */
public class PatchResponse extends ApmResponse {

    /**
     * Kept fixed so the object deserializes from the extra sent by startInstall.
     */
    private static final long serialVersionUID = -4402808056638648183L;

    /**
     * 是否需要安装补丁，仅在 action 为 1 时判断
     */
    public boolean update;

    /**
     * 应执行的行为。1：安装；-1：清除此补丁
     */
    public int action;

    public String tinkerId;
    public String url;
    public long strategyId;

    @Override
    public String toString() {
        // Used in debug logs and parameter-error reports; code and message come from ApmResponse.
        return "PatchResponse{" +
                "update=" + update +
                ", action=" + action +
                ", tinkerId='" + tinkerId + '\'' +
                ", url='" + url + '\'' +
                ", strategyId=" + strategyId +
                ", code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
