package com.mitera.bradelia.utils.callback;

/**
 * 取值方法
 *
 * @param <T> 参数类型
 */
@FunctionalInterface
public interface ValueSupplier<T> {

    /**
     * Produces a value of type T each time it is called; takes no arguments.
     */
    T get();
}
