package com.heytap.mcssdk.d;

/**
 * Stand-in for an OPPO (heytap) push SDK message: its content.
 */
public class b_2 {

    private final String content;

    public b_2(String content) {
        this.content = content;
    }

    /** 内容 */
    public String c() {
        return content;
    }
}
