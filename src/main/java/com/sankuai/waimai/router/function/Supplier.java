/*
 * Zero-argument producer whose get method returns an R.
 */
package com.sankuai.waimai.router.function;

public interface Supplier<R> {

    R get();

}
