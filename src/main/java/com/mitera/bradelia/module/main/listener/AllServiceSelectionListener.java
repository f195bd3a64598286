package com.mitera.bradelia.module.main.listener;

import net.bradelia.api.bean.ServerPositionItemBean;

/**
 * all service per job selection
 */

public interface AllServiceSelectionListener {

    /**
     * Reports the tapped position item together with its position.
     */
    void onLabelClick(ServerPositionItemBean item, int position);

}
