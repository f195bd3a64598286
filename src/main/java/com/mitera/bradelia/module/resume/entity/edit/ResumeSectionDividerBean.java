/*
 * Divider item with fixed type code 100 in the edit list.
 */
package com.mitera.bradelia.module.resume.entity.edit;

/**
 * 分割条数据
 */
public class ResumeSectionDividerBean extends BaseResumeEditBean {
    public boolean needShowTopPadding;

    /**
     * Delegates with false, so a divider made this way has no top padding.
     */
    public ResumeSectionDividerBean() {
        this(false);
    }

    public ResumeSectionDividerBean(boolean needShowTopPadding) {
        super(100);

        this.needShowTopPadding = needShowTopPadding;
    }

}
