package com.mitera.bradelia.utils.callback;

/**
 * @param <T> 参数类型
 */
@FunctionalInterface
public interface ValueConsumer<T> {

    /**
     * Called with one value of type T; nothing is returned to the caller.
     */
    void accept(T value);
}
