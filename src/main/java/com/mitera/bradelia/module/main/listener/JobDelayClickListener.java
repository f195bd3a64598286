package com.mitera.bradelia.module.main.listener;

/**
 * delay click some view
 */

public interface JobDelayClickListener {

    /**
     * Passes a delay value and an id to the implementer.
     */
    void onDelayClick(long delay, String id);

}
