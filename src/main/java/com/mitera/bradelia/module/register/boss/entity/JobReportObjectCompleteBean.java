/*
 * Holds the report-object text for the ITEM_JOB_REPORT_OBJECT completion-list item. The type is
 * passed to the base constructor and returned by getItemType.
 */
package com.mitera.bradelia.module.register.boss.entity;

/**
 * 汇报对象
 */
public class JobReportObjectCompleteBean extends JobCompleteBaseBean {
    private static final long serialVersionUID = 1L;

    public String reportObject;

    public JobReportObjectCompleteBean(String reportObject) {
        super(ITEM_JOB_REPORT_OBJECT);
        this.reportObject = reportObject;
    }

    @Override
    public int getItemType() {
        return ITEM_JOB_REPORT_OBJECT;
    }
}
