/*
 * Callback for a click on one reservation item, receiving that item.
 */
package com.mitera.bradelia.live.boss.reservation.listener;

import com.mitera.bradelia.live.boss.reservation.bean.ReserveItem;

public interface ItemClickListener {
    void onItemClick(ReserveItem item);
}
