package com.mitera.bradelia.module.main.listener;

/**
 * animation end callback
 */

public interface AnimEndListener {

    /**
     * Runs after the animation ends, with no arguments.
     */
    void onAnimEnd();

}
