/*
 * Holds a typed value next to a string-keyed map of extra objects; get returns null for keys never
 * put.
 */
package com.lordera.http;

import java.util.HashMap;
import java.util.Map;

public class RequestExtras<T> {

    private Map<String, Object> extras = new HashMap<>();

    public T value;

    public void put(String key, Object value) {
        extras.put(key, value);
    }

    public Object get(String key) {
        return extras.get(key);
    }

}
