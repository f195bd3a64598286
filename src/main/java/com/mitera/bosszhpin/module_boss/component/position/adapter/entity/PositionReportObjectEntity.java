/*
 * List row of the report-to type, holding a listener and the reporting person or role as text,
 * stored as given.
 */
package com.mitera.bosszhpin.module_boss.component.position.adapter.entity;

import com.mitera.bosszhpin.module_boss.component.position.adapter.base.PositionBaseEntity;
import com.mitera.bosszhpin.module_boss.component.position.common.callback.ActionListener;

public class PositionReportObjectEntity extends PositionBaseEntity {

    private static final long serialVersionUID = 3414593914067586008L;

    public ActionListener listener;
    public String reportObject;

    public PositionReportObjectEntity(ActionListener listener, String reportObject) {
        super(ITEM_JOB_REPORT_OBJECT);
        this.listener = listener;
        this.reportObject = reportObject;
    }

}
