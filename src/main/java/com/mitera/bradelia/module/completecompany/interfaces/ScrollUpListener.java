/*
 * Callback with one method that takes no arguments and returns nothing.
 */
package com.mitera.bradelia.module.completecompany.interfaces;

public interface ScrollUpListener {
    void onScrollUpListener();
}
