/*
 * Function taking any number of untyped Object arguments, including none, returning R.
 */
package com.sankuai.waimai.router.function;

public interface VarargsFunction<R> {

    R apply(Object... args);
}
