/*
 * Typed result callback for contact operations; only onSuccess is abstract, so a lambda can
 * implement it when failures need no handling.
 */
package com.mitera.bradelia.module.contacts.entity.manager;

/**
 * 联系人操作的结果; 失败默认不处理
 */
public interface IRequestCallback<T> {
    void onSuccess(T data);

    default void onFail(int errorType, String reason) {
    }
}
