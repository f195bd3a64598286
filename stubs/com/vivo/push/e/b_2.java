package com.vivo.push.e;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the vivo push SDK notification message: message id, custom content and params.
 */
public class b_2 {

    private final long msgId;
    private final String customContent;
    private final Map<String, String> params;

    public b_2(long msgId, String customContent, Map<String, String> params) {
        this.msgId = msgId;
        this.customContent = customContent;
        this.params = params == null ? new HashMap<String, String>() : params;
    }

    /** 消息 id */
    public long f() {
        return msgId;
    }

    /** 自定义内容 */
    public String o() {
        return customContent;
    }

    /** 参数 */
    public Map<String, String> t() {
        return params;
    }
}
