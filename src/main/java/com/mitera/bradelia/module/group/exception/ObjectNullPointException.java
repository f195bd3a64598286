/*
 * Checked exception with only a message; accepts and bind methods declare it.
 */
package com.mitera.bradelia.module.group.exception;

/**
 * 聊天条目绑定时用到的对象为空
 */
public class ObjectNullPointException extends Exception {
    public ObjectNullPointException(String message) {
        super(message);
    }
}
