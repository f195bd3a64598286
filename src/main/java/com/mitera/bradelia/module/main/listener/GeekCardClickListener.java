/*
 * A single callback for a virtual-call click, given the card's geek bean.
 */
package com.mitera.bradelia.module.main.listener;

import net.bradelia.api.bean.ServerGeekCardBean;

/**
 * geek card click listener
 */

public interface GeekCardClickListener {

    void onVirtualCallClick(ServerGeekCardBean serverGeekCard);

}
