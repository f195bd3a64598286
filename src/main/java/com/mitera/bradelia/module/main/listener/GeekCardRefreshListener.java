package com.mitera.bradelia.module.main.listener;

/**
 * refresh geek card listener
 */

public interface GeekCardRefreshListener {

    /**
     * Takes no arguments, so the implementer decides what to refresh.
     */
    void onRefresh();

}
