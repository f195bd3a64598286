/*
 * Checks an argument, throws NullPointerException with the given message if it is null, and
 * otherwise returns the value.
 */
package com.melrotor.lib.tlog.c;

/**
 * 参数检查
 */
public final class Preconditions {

    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}
