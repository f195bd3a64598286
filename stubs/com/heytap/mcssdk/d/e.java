package com.heytap.mcssdk.d;

/**
 * Stand-in for an OPPO (heytap) push SDK message: its content.
 */
public class e {

    private final String content;

    public e(String content) {
        this.content = content;
    }

    /** 内容 */
    public String c() {
        return content;
    }
}
