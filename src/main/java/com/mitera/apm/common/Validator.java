package com.mitera.apm.common;

/**
 * 校验器
 */
@FunctionalInterface
public interface Validator<T> {

    /**
     * 校验
     *
     * @param t 校验的对象
     * @return 校验结果
     */
    boolean validate(T t);
}
