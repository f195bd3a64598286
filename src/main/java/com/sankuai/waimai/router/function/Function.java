/*
 * One-argument function interface mapping a T to an R.
 */
package com.sankuai.waimai.router.function;

public interface Function<T, R> {

    R apply(T t);
}
