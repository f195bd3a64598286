/*
 * Receives the result of an asynchronous database operation once it has finished.
 */
package com.mitera.bradelia.data.db.async;

public interface Callback<T> {
    void onResult(T result);
}
