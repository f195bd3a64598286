/*
 * Holds a key, an implementation class and a singleton flag in final fields. The constructor
 * rejects a null key or implementation by throwing a RuntimeException.
 */
package com.sankuai.waimai.router.instance;

public class RouteEntry {

    private final String key;
    private final String label;
    private final Class implementation;
    private final boolean singleton;

    public RouteEntry(String key, Class implementation, boolean singleton) {
        if (key == null || implementation == null) {
            throw new RuntimeException("key和implementation不应该为空");
        }
        this.key = key;
        this.label = "";
        this.implementation = implementation;
        this.singleton = singleton;
    }

    public Class getImplementation() {
        return implementation;
    }

    public boolean isSingleton() {
        return singleton;
    }

    @Override
    public String toString() {
        // Returns the label, which the constructor always sets to the empty string.
        return label;
    }
}
