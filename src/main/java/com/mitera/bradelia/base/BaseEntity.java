package com.mitera.bradelia.base;

import com.zalsara.lbase.orm.db.annotation.PrimaryKey;

import java.io.Serializable;

/**
 * Serializable base for stored entities that carry an explicit id.
 */
public class BaseEntity implements Serializable {
    private static final long serialVersionUID = -1L;
    /**
     * The entity sets its own primary key; the ORM does not generate it.
     */
    @PrimaryKey(PrimaryKey.AssignType.BY_MYSELF)
    public long entityId;
}
