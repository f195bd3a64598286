/*
 * Three-argument function interface returning an R from apply.
 */
package com.sankuai.waimai.router.function;

public interface TriFunction<T1, T2, T3, R> {

    R apply(T1 t1, T2 t2, T3 t3);
}
