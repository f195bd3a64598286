/*
 * Checked exception that only carries a message and adds no fields or behaviour.
 */
package com.mitera.bradelia.exception;

/**
 * 列表曝光统计绑定失败
 */
public class ListAnalyticsException extends Exception {

    public ListAnalyticsException(String message) {
        super(message);
    }
}
