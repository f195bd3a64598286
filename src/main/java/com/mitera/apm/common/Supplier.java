package com.mitera.apm.common;

@FunctionalInterface
public interface Supplier<T> {

    /**
     * 获取一个值
     * @return 值
     */
    T get();

}
