/*
 * Maps each share channel to a fixed int, from 1 for WECHAT to 4 for SMS.
 */
package com.mitera.bradelia.module.share.linteners;

/**
 * 分享渠道，get() 为统计上报的渠道值
 */
public enum ShareType {
    WECHAT(1),
    WEMOMENT(2),
    QQ(3),
    SMS(4);

    private final int value;

    ShareType(int value) {
        this.value = value;
    }

    public int get() {
        return value;
    }
}
