/*
 * Two callbacks, each given a blue position item: one for a click, one for an action.
 */
package com.mitera.bradelia.module.main.listener;

import net.bradelia.api.bean.BluePositionItemBean;

/**
 * blue position item click listener
 */

public interface BluePositionItemListener {

    void onBluePositionClick(BluePositionItemBean bluePositionItem);

    void onBluePositionAction(BluePositionItemBean item);

}
