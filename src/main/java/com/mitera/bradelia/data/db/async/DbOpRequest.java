/*
 * Pairs an operation's input data with an optional result callback; the constructor accepts a raw
 * Callback, so its type is unchecked.
 */
package com.mitera.bradelia.data.db.async;

public class DbOpRequest<T,V> {
    private T data;
    public Callback<V> getCallback() {
        return callback;
    }

    private Callback<V> callback;

    public T getData() {
        return data;
    }

    public DbOpRequest(T data, Callback callback) {
        this.data = data;
        this.callback = callback;
    }
}
