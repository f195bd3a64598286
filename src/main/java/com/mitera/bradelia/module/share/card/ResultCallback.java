/*
 * Declares a callback that hands a single result of type R to its caller.
 */
package com.mitera.bradelia.module.share.card;

public interface ResultCallback<R, P> {
    void onResult(R result);
}
