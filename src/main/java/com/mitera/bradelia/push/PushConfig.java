package com.mitera.bradelia.push;

/**
 * Settings handed to PushCenter.init; the type codes become the "type" field reported with tokens.
 */
public class PushConfig {

    // required: 小米push应用id
    public String appId;

    // required: 小米push应用key
    public String appKey;

    // required: 小米push推送类型
    public int xiaomiTypeCode;

    /**
     * Sent as the type for Huawei tokens, likewise the fallback code below.
     */
    public int huaweiTypeCode;

    public int huaweiFallbackTypeCode;

    // required: 自定义push推送类型
    public int localTypeCode;

    // optional: 消息监听器
    public PushListener listener;
}
