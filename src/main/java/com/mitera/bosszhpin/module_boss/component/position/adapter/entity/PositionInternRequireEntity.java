/*
 * List row of the intern-requirement type, holding a listener and two integer minimums, for months
 * of internship and for days per week.
 */
package com.mitera.bosszhpin.module_boss.component.position.adapter.entity;

import com.mitera.bosszhpin.module_boss.component.position.adapter.base.PositionBaseEntity;
import com.mitera.bosszhpin.module_boss.component.position.common.callback.ActionListener;

public class PositionInternRequireEntity extends PositionBaseEntity {

    private static final long serialVersionUID = 3414593914067586008L;

    public ActionListener listener;
    /**
     * Plain ints with no range check, so zero or negative values pass through as given.
     */
    public int requireMinusInternMonth;
    public int requireMinusDayOfWeek;

    public PositionInternRequireEntity(ActionListener listener, int requireMinusInternMonth, int requireMinusDayOfWeek) {
        super(ITEM_INTERN_REQUIRE);
        this.listener = listener;
        this.requireMinusInternMonth = requireMinusInternMonth;
        this.requireMinusDayOfWeek = requireMinusDayOfWeek;
    }

}
