package com.mitera.bradelia.utils.callback;

/**
 * @param <T> 参数类型
 */
@FunctionalInterface
public interface ValueAcceptor<T> {

    /**
     * Same shape as ValueConsumer: takes one value of type T and returns nothing.
     */
    void accept(T value);
}
