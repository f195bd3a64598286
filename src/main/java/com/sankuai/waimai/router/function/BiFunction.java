/*
 * Two-argument function interface whose single method is named call, not apply.
 */
package com.sankuai.waimai.router.function;

public interface BiFunction<T1, T2, R> {

    R call(T1 t1, T2 t2);
}
