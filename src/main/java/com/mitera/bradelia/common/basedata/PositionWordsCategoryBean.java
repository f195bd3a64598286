/*
 * Serializable pair that links a position id to a category id, both held as long values.
 */
package com.mitera.bradelia.common.basedata;

import com.mitera.bradelia.base.BaseEntity;

/**
 * 职位到技能词类别的对应
 */
public class PositionWordsCategoryBean extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public long positionId;
    public long categoryId;
}
