/*
 * List row of the performance-pay type, holding a listener and the performance-pay text exactly as
 * passed in, which may be null.
 */
package com.mitera.bosszhpin.module_boss.component.position.adapter.entity;

import com.mitera.bosszhpin.module_boss.component.position.adapter.base.PositionBaseEntity;
import com.mitera.bosszhpin.module_boss.component.position.common.callback.ActionListener;

public class PositionPayPerformanceEntity extends PositionBaseEntity {

    private static final long serialVersionUID = 3414593914067586008L;

    public ActionListener listener;
    public String payForPerformance;

    public PositionPayPerformanceEntity(ActionListener listener, String payForPerformance) {
        super(ITEM_PAY_FOR_PERFORMANCE);
        this.listener = listener;
        this.payForPerformance = payForPerformance;
    }
}
