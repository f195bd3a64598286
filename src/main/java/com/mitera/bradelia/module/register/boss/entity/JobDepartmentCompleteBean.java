/*
 * Holds the department text for the ITEM_JOB_DEPARTMENT completion-list item. The type is passed
 * to the base constructor and returned from getItemType.
 */
package com.mitera.bradelia.module.register.boss.entity;

/**
 * 所属部门
 */
public class JobDepartmentCompleteBean extends JobCompleteBaseBean {
    private static final long serialVersionUID = 1L;

    public String department;

    public JobDepartmentCompleteBean(String department) {
        super(ITEM_JOB_DEPARTMENT);
        this.department = department;
    }

    @Override
    public int getItemType() {
        return ITEM_JOB_DEPARTMENT;
    }
}
