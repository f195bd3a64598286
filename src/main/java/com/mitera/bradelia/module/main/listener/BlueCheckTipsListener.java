package com.mitera.bradelia.module.main.listener;

import net.bradelia.api.bean.ServerBlueCheckTips;

/**
 * blue check tips click listener
 */

public interface BlueCheckTipsListener {

    /**
     * Reports the tapped blue check tip together with its position.
     */
    void onBlueCheckTipClick(ServerBlueCheckTips blueCheckTips, int position);

}
