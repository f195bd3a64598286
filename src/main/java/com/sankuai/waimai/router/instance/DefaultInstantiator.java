/*
 * Shared instantiator that returns the object InstanceFinder finds for a class, or else builds a
 * new one reflectively.
 */
package com.sankuai.waimai.router.instance;

import com.sankuai.waimai.router.utils.InstanceFinder;

public class DefaultInstantiator implements Instantiator {

    public static final DefaultInstantiator INSTANCE = new DefaultInstantiator();

    private DefaultInstantiator() {
    }

    @Override
    public <T> T create(Class<T> clazz) throws Exception {
        Object instance = InstanceFinder.find(clazz);
        if (instance != null) {
            // Unchecked cast: a found object of another type fails only where the caller uses it
            // as T.
            return (T) instance;
        }
        // Falls back to the no-argument constructor
        return clazz.newInstance();
    }
}
