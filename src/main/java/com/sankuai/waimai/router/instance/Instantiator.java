/*
 * Creates an object of a given class; implementations may throw any exception.
 */
package com.sankuai.waimai.router.instance;

public interface Instantiator {

    <T> T create(Class<T> clazz) throws Exception;
}
