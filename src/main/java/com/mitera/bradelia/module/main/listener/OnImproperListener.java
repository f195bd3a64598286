package com.mitera.bradelia.module.main.listener;

import net.bradelia.api.bean.ServerJobCardBean;

/**
 * f1 job card click listener
 */

public interface OnImproperListener {

    /**
     * Receives the tapped job card bean.
     */
    void onJobCardClick(ServerJobCardBean jobCardBean);

}
